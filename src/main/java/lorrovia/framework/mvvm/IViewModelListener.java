/*
 * Callback that BaseViewModel.updateValue invokes while holding the view model's lock.
 */
package lorrovia.framework.mvvm;

/**
 * Hears the new value of the field it was added for.
 */
public interface IViewModelListener {
    void onChange(BaseViewModel viewModel, Object value);
}
