/*
 * Groups the framework's listener interfaces in one class, which has no members of its own and
 * serves only as their namespace.
 */
package lorrovia.android.framework;

import android.view.KeyEvent;

/**
 * Listener types of the framework.
 */
public class EventListener {
    /**
     * Gets key events first; returning true consumes them.
     */
    public interface OnKeyPressedListener {
        boolean onKeyUp(int keyCode, KeyEvent event);

        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
