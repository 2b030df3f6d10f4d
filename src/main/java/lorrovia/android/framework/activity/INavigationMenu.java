/*
 * Contract between an activity and the menu it places inside a SlidingMenu, with a RoboGuice
 * EventManager handed in before the menu builds its content.
 */
package lorrovia.android.framework.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import roboguice.event.EventManager;

/**
 * The menu shown in a sliding menu; load() runs after both setters.
 */
public interface INavigationMenu {
    void load();

    void setEventManager(EventManager eventManager);

    void setSlidingMenu(SlidingMenu slidingMenu);
}
