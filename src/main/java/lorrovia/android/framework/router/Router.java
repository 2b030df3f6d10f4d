/*
 * Dispatches navigation events by route name. handleBundleEvent, reached through RoboGuice event
 * observation, starts a registered activity with the event's bundle or swaps a registered fragment
 * into its container, saving or clearing the event through RememberManager by the link's remember
 * flag. stackBundleEvents mirrors the history, so back(), also triggered by a FinishFragmentEvent,
 * can pop the fragment back stack and restore the current and last events.
 */
package lorrovia.android.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import roboguice.event.Observes;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.FinishFragmentEvent;
import lorrovia.log.Logger;

public class Router implements IRouter {
    private final Logger logger = Logger.getLogger(getClass());
    private final Dictionary<String, RouteLink> routeLinks = new Hashtable<String, RouteLink>();
    private final Dictionary<String, FragmentLink> fragmentLinks = new Hashtable<String, FragmentLink>();
    /**
     * An event is pushed on every activity launch and on every fragment added to the back stack,
     * and the stack is cleared when a started fragment becomes the new root.
     */
    private final List<BundleEvent> stackBundleEvents = new Vector<BundleEvent>();
    private BundleEvent lastBundleEvent;
    private BundleEvent currentBundleEvent;
    @Inject
    private Activity activity;
    @Inject
    private Context context;
    @Inject
    private RememberManager rememberManager;

    @Override
    public void register(String route, RouteLink routeLink) {
        routeLinks.put(route, routeLink);
    }

    @Override
    public void register(String route, FragmentLink fragment) {
        fragmentLinks.put(route, fragment);
    }

    protected void handleBundleEvent(@Observes BundleEvent bundleEvent) {
        logger.info("handleStartFragmentEvent: " + bundleEvent.getEventName());

        // Current and last are shifted before the route checks, so an event with a null or unknown
        // name still becomes current.
        lastBundleEvent = currentBundleEvent;
        currentBundleEvent = bundleEvent;

        String route = bundleEvent.getEventName();

        if (route == null) {
            logger.error("Route is null");
            return;
        }

        // Activity routes are checked first, so a name registered in both tables always launches
        // the activity.
        RouteLink routeLink = routeLinks.get(route);

        if (routeLink != null) {
            if (routeLink.isRemember()) {
                rememberManager.save(bundleEvent);
            } else {
                rememberManager.clear();
            }

            stackBundleEvents.add(bundleEvent);
            Intent intent = new Intent(context, routeLink.getActivityClass());
            intent.putExtras(bundleEvent.getBundle());
            context.startActivity(intent);

            // With the started flag, the injected activity is finished after the launch unless it
            // is the same class as the target, so it does not stay beneath the new one.
            if (routeLink.isStarted()) {
                if (routeLink.getActivityClass() != activity.getClass()) {
                    activity.finish();
                }
            }
        } else {
            FragmentLink fragmentLink = fragmentLinks.get(route);

            if (fragmentLink != null) {
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    FragmentManager fragmentManager = activity
                        .getSupportFragmentManager();
                    Fragment activeFragment = null;

                    // The fragment is built by reflection from its class. If that fails, the
                    // method returns before the remember state, back stack or event stack are
                    // touched.
                    try {
                        activeFragment = (Fragment) fragmentLink.getDestinationFragment()
                            .newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.error("Could not create instance for "
                            + bundleEvent.getEventName());
                        return;
                    }

                    activeFragment.setArguments(bundleEvent.getBundle());

                    if (fragmentLink.isRemember()) {
                        rememberManager.save(bundleEvent);
                    } else {
                        rememberManager.clear();
                    }

                    // The event's own started flag, not the link's, picks the mode. Started
                    // empties the back stack and the event stack and makes the fragment the root
                    // without a back stack entry. Otherwise the replace is added to the back stack
                    // and the event is pushed, so back() can undo it.
                    if (bundleEvent.isStarted()) {
                        fragmentManager.popBackStack(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentManager.popBackStack();
                        fragmentManager.beginTransaction()
                            .replace(fragmentLink.getFragmentResourceId(), activeFragment)
                            .commit();
                        stackBundleEvents.clear();
                    } else {
                        fragmentManager.beginTransaction()
                            .replace(fragmentLink.getFragmentResourceId(), activeFragment)
                            .addToBackStack(null)
                            .commit();
                        stackBundleEvents.add(bundleEvent);
                    }
                }
            } else {
                logger.error("There is no route match " + bundleEvent.getEventName());
            }
        }
    }

    protected void handleFinishFragmentEvent(@Observes FinishFragmentEvent finishFragmentEvent) {
        back();
    }

    public BundleEvent getLastBundleEvent() {
        return lastBundleEvent;
    }

    public BundleEvent getCurrentBundleEvent() {
        return currentBundleEvent;
    }

    /**
     * Expects the context to be a FragmentActivity and at least one pushed event. After popping,
     * current is the new top and last is the one below it; a stack of A, B, C becomes A, B with
     * current B and last A.
     */
    public void back() {
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStack();
        stackBundleEvents.remove(stackBundleEvents.size() - 1);

        if (stackBundleEvents.size() >= 1) {
            currentBundleEvent = stackBundleEvents
                .get(stackBundleEvents.size() - 1);
        } else {
            currentBundleEvent = null;
        }

        if (stackBundleEvents.size() >= 2) {
            lastBundleEvent = stackBundleEvents.get(stackBundleEvents.size() - 2);
        } else {
            lastBundleEvent = null;
        }
    }
}
