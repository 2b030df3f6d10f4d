/*
 * Copies a Bundle's entries into a Hashtable so the whole set can travel as one Serializable
 * object. getBundle rebuilds a new Bundle from them, storing every value through putSerializable.
 */
package lorrovia.android.framework.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class BundleSerializable implements Serializable {

	private static final long serialVersionUID = -6109844656119065898L;

	private Map<String, Serializable> data = new Hashtable<String, Serializable>();

	public BundleSerializable(Bundle bundle) {
		Iterator<String> it = bundle.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			Object value = bundle.get(key);
			// Each value must be Serializable or the cast throws ClassCastException, and a null
			// value is rejected by Hashtable with a NullPointerException.
			data.put(key, ( Serializable ) value);
		}
	}

	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		Iterator<String> it = data.keySet().iterator();

		while (it.hasNext()) {
			String key = it.next();
			Serializable value = data.get(key);
			bundle.putSerializable(key, value);
		}
		return bundle;
	}
}
