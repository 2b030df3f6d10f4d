/*
 * Links an action bar in tab mode with a view pager so that each entry of the list becomes both a
 * pager page and a tab at the same index. build creates the adapter, both listeners and the tabs,
 * and records the tabs; close removes exactly those tabs, so close must follow build. Swiping a
 * page selects its tab and selecting a tab moves the pager, which keeps the two in step.
 */
package lorrovia.android.framework.utils;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.ActionBar.TabListener;
import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.google.inject.Provider;

import java.util.List;
import java.util.Vector;

import lorrovia.android.framework.adapter.FixedFragmentPagerAdapter;

public class ActionBarPagerUtils {
	private FragmentActivity activity;
	private ViewPager mViewPager;
	private List<ViewPagerFragment> fragmentInfos;
	/**
	 * Holds the tabs added by build so that close removes only these and not tabs added elsewhere.
	 */
	private Vector<Tab> tabs;

	public ActionBarPagerUtils(FragmentActivity activity, ViewPager mViewPager,
			List<ViewPagerFragment> fragmentInfos) {
		this.activity = activity;
		this.mViewPager = mViewPager;
		this.fragmentInfos = fragmentInfos;
	}

	public void build() {
		final ActionBar actionBar = activity.getActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Providers are collected in list order, so page i of the adapter matches tab i created in
		// the loop below.
		List<Provider<Fragment>> fragments = new Vector<Provider<Fragment>>();
		for (ViewPagerFragment viewPagerFragment : fragmentInfos) {
			fragments.add(viewPagerFragment.fragmentProvider);
		}

		FixedFragmentPagerAdapter pagerAdapter = new FixedFragmentPagerAdapter(
				fragments, activity.getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
				});

		TabListener tabListener = new TabListener() {

			@Override
			public void onTabUnselected(Tab tab, FragmentTransaction ft) {

			}

			@Override
			public void onTabSelected(Tab tab, FragmentTransaction ft) {
				mViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabReselected(Tab tab, FragmentTransaction ft) {

			}
		};

		tabs = new Vector<Tab>();
		for (int i = 0; i < fragmentInfos.size(); i++) {
			Tab tab = actionBar.newTab()
					.setText(fragmentInfos.get(i).title)
					.setTabListener(tabListener);
			actionBar.addTab(tab);
			tabs.add(tab);
		}
	}

	public void close() {
		final ActionBar actionBar = activity.getActionBar();

		for (Tab tab : tabs) {
			actionBar.removeTab(tab);	
		}
		
		// Other tabs may still be on the action bar; the navigation mode goes back to standard
		// only when none are left.
		if (actionBar.getTabCount() == 0) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
	}

	/**
	 * Pairs a tab title with the provider that builds the page shown for that tab.
	 */
	public static class ViewPagerFragment {
		private Provider<Fragment> fragmentProvider;
		private String title;

		public ViewPagerFragment(String title, Provider<Fragment> fragmentProvider) {
			this.title = title;
			this.fragmentProvider = fragmentProvider;
		}
	}
}
