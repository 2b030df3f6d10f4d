/*
 * Stand-in for the SlidingMenu library, which no registry serves: a small working replacement
 * written from this project's callers, not the library's code. The menu is a panel laid over the
 * activity's window on the left; toggle() shows or hides it. Touch modes and the fade are kept
 * but not animated.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;

	private final Activity activity;
	private View menu;
	private int mode = LEFT;
	private int touchModeAbove;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;

	public SlidingMenu(Activity activity) {
		super(activity);
		this.activity = activity;
		setVisibility(GONE);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		setForeground(getResources().getDrawable(resId, activity.getTheme()));
	}

	/**
	 * The menu leaves this much of the content visible beside it.
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		if (menu != null) {
			layoutMenu();
		}
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/**
	 * slideStyle is ignored and the panel is only laid over the decor view; in the SlidingMenu
	 * library, SLIDING_WINDOW moves the window's content into the menu so that the content slides
	 * aside.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		removeAllViews();
		menu = LayoutInflater.from(activity).inflate(layoutId, this, false);
		addView(menu);
		layoutMenu();
	}

	private void layoutMenu() {
		int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
		menu.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
				mode == LEFT ? Gravity.LEFT : Gravity.RIGHT));
	}

	public View getMenu() {
		return menu;
	}

	public void toggle() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
