/*
 * Persists a single routing event so it can be replayed after a restart: save writes the event
 * name and its bundle as two preference strings, get rebuilds the event from them, and clear
 * forgets it. Each save overwrites the previous event.
 */
package lorrovia.android.framework.router;

import android.content.SharedPreferences;
import android.util.Base64;

import javax.inject.Inject;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.utils.BundleSerializable;
import lorrovia.utils.ByteArrayHelper;

/**
 * Keeps one BundleEvent across launches in the shared preferences, its bundle stored through
 * BundleSerializable.
 */
public class RememberManager {
    /**
     * Preference keys that are written and removed together, because hasRememberData checks only
     * the name key.
     */
    private static final String EVENT_NAME = "REMEMBER_EVENT_NAME";
    private static final String EVENT_DATA = "REMEMBER_EVENT_DATA";

    @Inject
    private SharedPreferences prefs;

    public void save(BundleEvent bundleEvent) {
        // Bundle is not Serializable, so it is wrapped in BundleSerializable before being turned
        // into bytes.
        byte[] data = ByteArrayHelper.convertSerializableToByteArray(
                new BundleSerializable(bundleEvent.getBundle()));
        // SharedPreferences has no byte-array type, hence the Base64 text; commit writes
        // synchronously, so the event is stored by the time save returns.
        prefs.edit().putString(EVENT_NAME, bundleEvent.getEventName())
                .putString(EVENT_DATA, Base64.encodeToString(data, Base64.DEFAULT)).commit();
    }

    /**
     * Returns null when the stored event can't be read back.
     */
    public BundleEvent get() {
        // Any exception while decoding, deserializing or casting the stored data ends in the catch
        // below.
        try {
            byte[] data = Base64.decode(prefs.getString(EVENT_DATA, null), Base64.DEFAULT);
            BundleSerializable bundle = (BundleSerializable) ByteArrayHelper.convertByteArrayToSerializable(data);
            return new BundleEvent(prefs.getString(EVENT_NAME, null), bundle.getBundle());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean hasRememberData() {
        // True from save until clear.
        return prefs.contains(EVENT_NAME);
    }

    public void clear() {
        prefs.edit().remove(EVENT_NAME).remove(EVENT_DATA).commit();
    }
}
