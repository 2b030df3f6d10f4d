package lorrovia.android.framework.activity;

/**
 * Implemented by screens whose content can be reloaded
 */
public interface IReloadable {
    /**
     * Refreshes the implementing screen's content.
     */
    void reload();
}
