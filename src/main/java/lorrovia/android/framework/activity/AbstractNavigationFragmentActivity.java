/*
 * Attaches a left-side SlidingMenu to the whole window and lets the subclass create its navigation
 * menu in initData. The menu is then given the event manager and the SlidingMenu and loaded. The
 * action-bar home button either goes back through the router or toggles the menu.
 */
package lorrovia.android.framework.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.R;
import lorrovia.android.framework.router.Router;
import lorrovia.log.Logger;

public abstract class AbstractNavigationFragmentActivity extends BaseFragmentActivity {

	protected SlidingMenu slidingMenu;

	protected INavigationMenu navigationMenu;

	private Logger logger = Logger.getLogger(getClass());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// configure the SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// With TOUCHMODE_NONE the menu cannot be swiped open over the content, so the home button
		// is the way to open it.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);

		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);

		// Set menu
		slidingMenu.setMenu(getMenuLayout());

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Must come before loadSlidingMenu, which needs initData to have set navigationMenu.
		initData(savedInstanceState);

		loadSlidingMenu();
	}

	/**
	 * Init data
	 * 
	 * @param savedInstanceState
	 *            Bundle
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * Get menu layout Override this method to create your own item menu
	 * 
	 * @return Integer
	 */
	protected int getMenuLayout() {
		return R.layout.layout_navigation_menu;
	}

	/**
	 * Load sliding menu
	 */
	protected void loadSlidingMenu() {
		if (navigationMenu == null) {
			logger.error("You have to implement initData to init navigationMenu");
		} else {
			navigationMenu.setEventManager(eventManager);
			navigationMenu.setSlidingMenu(slidingMenu);
			navigationMenu.load();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Router router = kernel.getRouter();
			BundleEvent bundleEvent = router.getCurrentBundleEvent();
			// A current event that has not started sends the user back; with no current event, or
			// a started one, the menu is toggled instead.
			if (bundleEvent != null && bundleEvent.isStarted() == false) {
				router.back();
			} else {
				slidingMenu.toggle();
			}
			// Returning true consumes the home click so no other handler sees it.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
