/*
 * Fills the sliding menu's list with NavigationDrawerMenuItem rows and, on a click, fires a
 * BundleEvent named by that item. load() needs setSlidingMenu called first and a menu layout
 * holding listView1. The event manager set through setEventManager is used when an item is
 * clicked. Subclasses override loadMenuItems to supply entries.
 */
package lorrovia.android.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import javax.inject.Inject;

import roboguice.event.EventManager;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.R;

public class AbstractNavigationMenu implements INavigationMenu, AdapterView.OnItemClickListener {

	@Inject
	protected LayoutInflater layoutInflater;

	@Inject
	protected Context context;

	private SlidingMenu slidingMenu;

	protected EventManager eventManager;

	private ListView listView;

	protected NavigationDrawerMenuItem[] menuItems;

	@Override
	public void load() {
		loadMenuItems();

		listView = (ListView) slidingMenu.getMenu().findViewById(R.id.listView1);

		listView.setAdapter(new ArrayAdapter<NavigationDrawerMenuItem>(context, R.layout.navigation_menu_list_item,
				menuItems) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The ViewHolder is kept in the row's tag so recycled rows skip the findViewById
				// lookups.
				ViewHolder viewHolder;
				if (convertView == null) {
					// attachToRoot is false because the ListView adds the returned row itself.
					convertView = layoutInflater.inflate(R.layout.navigation_menu_list_item, parent, false);

					viewHolder = new ViewHolder();
					viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
					viewHolder.text = (TextView) convertView.findViewById(android.R.id.text1);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				NavigationDrawerMenuItem menuItem = getItem(position);

				viewHolder.text.setText(menuItem.name);
				viewHolder.icon.setImageResource(menuItem.iconId);

				return convertView;
			}
		});
		listView.setOnItemClickListener(this);
	}

	/**
	 * Caches a row's text and icon views.
	 */
	static class ViewHolder {
		protected TextView text;
		protected ImageView icon;
	}

	protected void loadMenuItems() {
		// The base menu has no entries; subclasses replace this array.
		menuItems = new NavigationDrawerMenuItem[] {};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectItem(position);
	}

	/**
	 * Select menu position
	 * 
	 * @param position
	 *            Integer
	 */
	protected void selectItem(int position) {
		// The adapter was built on this same array, so the list position indexes it directly.
		NavigationDrawerMenuItem navigationDrawerMenuItem = menuItems[position];
		// Items without an eventName are ignored: no event fires, nothing is checked and the menu
		// stays as it is.
		if (navigationDrawerMenuItem != null && navigationDrawerMenuItem.eventName != null) {
			// Then start a new event and fire it
			Bundle bundle = new Bundle();

			BundleEvent bundleEvent = new BundleEvent(navigationDrawerMenuItem.eventName, bundle, true);

			getEventManager().fire(bundleEvent);

			// Marks the chosen row, then toggles the sliding menu.
			listView.setItemChecked(position, true);

			slidingMenu.toggle();
		}
	}

	@Override
	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	public EventManager getEventManager() {
		return eventManager;
	}

	@Override
	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	/**
	 * Navigation drawer menu item
	 * 
	 */
	public static class NavigationDrawerMenuItem {

		/**
		 * Navigation structure
		 * 
		 * @param name
		 *            String
		 * @param iconId
		 *            Integer
		 * @param eventName
		 *            String
		 */
		public NavigationDrawerMenuItem(String name, int iconId, String eventName) {
			this.name = name;
			this.iconId = iconId;
			this.eventName = eventName;
		}

		/**
		 * Public fields read directly by the row adapter and by selectItem.
		 */
		public String name;
		public int iconId;
		public String eventName;
	}
}
