/*
 * Restores and replays a routing event for a fragment-based screen. onCreate picks a BundleEvent
 * from the intent extras or, if there are none, from the RememberManager, and onResume fires it
 * through the RoboGuice event manager or falls back to startHome. onSaveInstanceState stores the
 * router's current event under two keys that onRestoreInstanceState reads back into the same
 * field, so the onResume that follows replays it. Key presses go first to the BaseFragment shown
 * in the content frame.
 */
package lorrovia.android.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import javax.inject.Inject;

import roboguice.activity.RoboFragmentActivity;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.Kernel;
import lorrovia.android.framework.R;
import lorrovia.android.framework.fragment.BaseFragment;
import lorrovia.android.framework.router.RememberManager;
import lorrovia.log.Logger;

public abstract class BaseFragmentActivity extends RoboFragmentActivity {
    @Inject
    protected Kernel kernel;

    @Inject
    private RememberManager rememberManager;

    private Logger logger = Logger.getLogger(getClass());

    /**
     * The event fired when the activity resumes
     */
    private BundleEvent bundleEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The content view must be set before any later fragment lookup by getContentLayoutId
            // can find the frame.
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());

            bundleEvent = null;

            Bundle bundle = getIntent().getExtras();
            // Any non-null extras win over remembered data, even when they lack the event keys, in
            // which case the event gets a null name or data.
            if (bundle != null) {
                logger.info("get the bundleEvent");

                String eventName = bundle.getString("BUNDLE_EVENT_NAME");
                Bundle eventBundle = bundle.getParcelable("BUNDLE_EVENT_DATA");
                bundleEvent = new BundleEvent(eventName, eventBundle, true);
            } else if (rememberManager.hasRememberData()) {
                // Remembered events are only consulted when the intent carried no extras at all.
                bundleEvent = rememberManager.get();
                if (bundleEvent != null) {
                    bundleEvent.setStarted(true);
                } else {
                    logger.error("Bundle event exist but stored error");
                    // The stored data is dropped here so later launches don't keep failing on it.
                    rememberManager.clear();
                }
            }
        } catch (Exception ex) {
            logger.error("onCreate error");
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            logger.error("onResume-A");

            // The same field is filled by onCreate or onRestoreInstanceState, so a restored screen
            // replays its saved event instead of going home.
            if (bundleEvent != null) {
                eventManager.fire(bundleEvent);
            } else {
                logger.info("There is no specific data, so we startHome");
                startHome();
            }
        } catch (Exception ex) {
            logger.error("onResume error");
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing by default; subclasses override it to show the screen used when no event is
     * pending.
     */
    protected void startHome() {
    }

    /**
     * Layout set as content view; override for a custom layout
     * 
     * @return the layout resource id
     */
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    protected int getContentLayoutId() {
        return R.id.content_frame;
    }

    /**
     * Get the current active fragment
     * 
     * @return the fragment in the content frame, or null if it is not a BaseFragment
     */
    private BaseFragment getActiveFragment() {
        Fragment ret = getSupportFragmentManager().findFragmentById(getContentLayoutId());
        // Yields null both when the frame is empty and when it holds a fragment that isn't a
        // BaseFragment, so callers need only a null check.
        if (ret != null && ret instanceof BaseFragment) {
            ret = (BaseFragment) ret;
        } else {
            ret = null;
        }
        return (BaseFragment) ret;
    }

    // ///// SOME BUTTON HANDLING /////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment fragment = getActiveFragment();
        // The fragment gets the first chance at the key; only if it returns false does the default
        // activity handling run.
        if (fragment != null) {
            boolean ok = fragment.onKeyDown(keyCode, event);
            if (ok) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment fragment = getActiveFragment();
        if (fragment != null) {
            boolean ok = fragment.onKeyUp(keyCode, event);
            if (ok) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logger.error("onSaveInstanceState");
        // The event comes from the kernel's router, not the bundleEvent field, so what is saved is
        // whatever was routed last.
        BundleEvent event = kernel.getRouter().getCurrentBundleEvent();
        if (event != null) {
            logger.info("onSaveInstanceState save bundleevent: " + event.getEventName());
            outState.putString("BUNDLE_EVENT_NAME", event.getEventName());
            outState.putBundle("BUNDLE_EVENT_DATA", event.getBundle());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            logger.info("onRestoreInstanceState");
            super.onRestoreInstanceState(savedInstanceState);
            // Both keys must be present, as onSaveInstanceState writes them only when the router
            // had an event; this uses the two-argument BundleEvent constructor, unlike onCreate,
            // which passes true.
            if (savedInstanceState.containsKey("BUNDLE_EVENT_NAME")
                    && savedInstanceState.containsKey("BUNDLE_EVENT_DATA")) {
                String eventName = savedInstanceState.getString("BUNDLE_EVENT_NAME");
                Bundle eventData = savedInstanceState.getBundle("BUNDLE_EVENT_DATA");
                bundleEvent = new BundleEvent(eventName, eventData);
            }
        } catch (Exception ex) {
            logger.error("Error at onRestoreInstanceState");
            ex.printStackTrace();
        }
    }

}
