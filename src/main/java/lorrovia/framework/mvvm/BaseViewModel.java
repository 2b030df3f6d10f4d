/*
 * Observable key-value store for view models: updateValue stores a value under a field name and
 * calls every listener registered for that name, and getValue reads it back. Both maps are guarded
 * by the object's lock, and listeners run while that lock is held.
 */
package lorrovia.framework.mvvm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named field values; each update is told to the listeners of that field.
 */
public class BaseViewModel {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final Map<String, List<IViewModelListener>> listeners = new HashMap<String, List<IViewModelListener>>();

    public synchronized void updateValue(String field, Object value) {
        // Listeners are called even when the new value equals the old one.
        values.put(field, value);
        List<IViewModelListener> fieldListeners = listeners.get(field);
        if (fieldListeners != null) {
            // The lock is reentrant, so a listener may call back into this object on the same
            // thread; the copy-on-write list lets it add listeners without breaking this loop,
            // though the new ones miss the current update.
            for (IViewModelListener listener : fieldListeners) {
                listener.onChange(this, value);
            }
        }
    }

    public synchronized Object getValue(String field) {
        return values.get(field);
    }

    /**
     * False when the field holds no Boolean.
     */
    public boolean valueBooleanForField(String field) {
        Object value = getValue(field);
        // instanceof is false for null, so a field that was never set also reads as false.
        return value instanceof Boolean && (Boolean) value;
    }

    public synchronized void addListener(String field, IViewModelListener listener) {
        List<IViewModelListener> fieldListeners = listeners.get(field);
        if (fieldListeners == null) {
            // Copy-on-write because updateValue iterates these lists while addListener may append
            // to them.
            fieldListeners = new CopyOnWriteArrayList<IViewModelListener>();
            listeners.put(field, fieldListeners);
        }
        // Adding the same listener twice makes it hear every change twice.
        fieldListeners.add(listener);
    }
}
