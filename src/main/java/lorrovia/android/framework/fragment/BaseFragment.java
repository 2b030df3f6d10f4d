/*
 * Base fragment with an injected EventManager and a logger. Its key handlers return false, so no
 * key event is consumed here.
 */
package lorrovia.android.framework.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.google.inject.Inject;

import roboguice.event.EventManager;
import roboguice.fragment.RoboFragment;

import lorrovia.android.framework.EventListener;
import lorrovia.log.Logger;

public class BaseFragment extends RoboFragment implements EventListener.OnKeyPressedListener {
	public static final String INPUT_DATA = "_input_data";
	
	@Inject
	protected EventManager eventManager;
	
	protected Logger logger = Logger.getLogger(getClass());
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Nests the fragment's arguments under INPUT_DATA in a fresh Bundle for an event.
	 */
	protected Bundle createEventBundle() {
		Bundle bundle = new Bundle();
		bundle.putBundle(INPUT_DATA, getArguments());
		return bundle;
	} 
}
