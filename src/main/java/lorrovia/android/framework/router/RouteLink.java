/*
 * Describes how the Router handles an activity route: the activity class to launch, whether the
 * triggering event is saved through RememberManager, and whether the current activity is finished
 * after the launch.
 */
package lorrovia.android.framework.router;

public class RouteLink {
    private final Class<?> activityClass;
    private final boolean remember;
    private boolean isStarted;

    public RouteLink(Class<?> activityClass, boolean remember, boolean isStarted) {
        this.activityClass = activityClass;
        this.remember = remember;
        setStarted(isStarted);
    }

    public RouteLink(Class<?> activityClass, boolean remember) {
        this(activityClass, remember, false);
    }

    /**
     * Both flags default to false.
     */
    public RouteLink(Class<?> activityClass) {
        this(activityClass, false, false);
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public boolean isRemember() {
        return remember;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }
}
