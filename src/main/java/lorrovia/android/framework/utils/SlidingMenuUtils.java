/*
 * Builds a left-side sliding menu for an activity, attaches it to the whole window and hands it to
 * the navigation menu. The navigation menu is loaded last, once it has both the event manager and
 * the sliding menu.
 */
package lorrovia.android.framework.utils;

import android.app.Activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import roboguice.event.EventManager;

import lorrovia.android.framework.R;
import lorrovia.android.framework.activity.INavigationMenu;

public class SlidingMenuUtils {
	@SuppressWarnings("deprecation")
	public static SlidingMenu build(Activity activity,
			int layoutMenuId,
			INavigationMenu navigationMenu,
			EventManager eventManager) {
		SlidingMenu slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// Touch mode none above the content means a swipe over the content does not open the menu.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
		activity.getActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getActionBar().setHomeButtonEnabled(true);
		slidingMenu.setMenu(layoutMenuId);
		// Both setters come before load so the navigation menu has its dependencies when it loads.
		navigationMenu.setEventManager(eventManager);
		navigationMenu.setSlidingMenu(slidingMenu);
		navigationMenu.load();
		return slidingMenu;
	}
}
