/*
 * Named event that carries an Android Bundle and a started flag, and still goes through Java
 * serialization although the bundle field is transient.
 */
package lorrovia.android.framework;

import android.os.Bundle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lorrovia.android.framework.utils.BundleSerializable;

public class BundleEvent implements Serializable {

	private static final long serialVersionUID = 5231641801093799650L;
	private final String eventName;
	private transient Bundle bundle;
	private boolean started;

	public BundleEvent(String eventName, Bundle bundle, boolean started) {
		this.eventName = eventName;
		this.bundle = bundle;
		setStarted(started);
	}

	public BundleEvent(String eventName, Bundle bundle) {
		this(eventName, bundle, false);
	}

	/**
	 * Starts with an empty Bundle, so getBundle does not return null for events made this way.
	 */
	public BundleEvent(String eventName) {
		this(eventName, new Bundle(), false);
	}

	public Bundle getBundle() {
		return bundle;
	}

	public String getEventName() {
		return eventName;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	/**
	 * A Bundle is not Serializable: it is written and read back through BundleSerializable.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The default write covers eventName and started; the wrapped bundle follows, and
		// readObject must read in the same order.
		out.defaultWriteObject();
		out.writeObject(new BundleSerializable(bundle));
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Restores the transient bundle, which the default read leaves null.
		bundle = ((BundleSerializable) in.readObject()).getBundle();
	}
}
