package lorrovia.android.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.MenuItem;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import roboguice.activity.RoboActivity;

import lorrovia.android.framework.Kernel;
import lorrovia.log.Logger;

/**
 * Base activity handling the action bar home (up) button and broadcast
 * receivers registered while the activity is resumed.
 */
public class BaseActivity extends RoboActivity {

    // //////////// getting the Logger ////////////
    protected Logger logger = Logger.getLogger(getClass());

    // ///// injecting objects /////
    @Inject
    protected Kernel kernel;

    /**
     * Key under which createEventBundle nests this activity's extras, and under which up
     * navigation looks for extras to hand back to the parent.
     */
    public final static String INPUT_DATA = "_input_data";

    /**
     * Handles only the action bar home button. Any exception there is printed, and the item then
     * falls through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);

                ///// ADD INPUT DATA /////
                Bundle inputBundle = getIntent().getBundleExtra(INPUT_DATA);
                // The nested bundle is flattened into the parent intent's extras, so a parent that
                // launched this activity with createEventBundle gets its own extras back.
                if (inputBundle != null) {
                    upIntent.putExtras(inputBundle);
                }
                ////////////////////////////

                /**
                 * This is called when the Home (Up) button is pressed in the
                 * action bar. Create a simple intent that starts the hierarchical
                 * parent activity and use NavUtils in the Android Support Library
                 * to navigate there.
                 */
                boolean shouldUpRecreateTask = false;
                // If this check throws, the activity navigates up within the current task.
                try {
                    shouldUpRecreateTask = NavUtils.shouldUpRecreateTask(this, upIntent);
                } catch (Exception ex) {
                }
                if (shouldUpRecreateTask) { // This activity is NOT part of this app's
                                            // task, so create a new task
                    // when navigating up, with a synthesized back stack.
                    TaskStackBuilder.create(this)
                            // Add all of this activity's parents to the back stack
                            .addNextIntentWithParentStack(upIntent)
                            // Navigate up to the closest parent
                            .startActivities();
                } else {
                    // This activity is part of this app's task, so simply navigate up
                    // to the logical parent activity.
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            default:
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    // ///// SOME EVENTS HANDLING /////
    protected Bundle createEventBundle() {
        // All current extras are nested under INPUT_DATA rather than copied flat; when there are
        // no extras, null is stored.
        Bundle eventBundle = new Bundle();
        eventBundle.putBundle(INPUT_DATA, getIntent().getExtras());
        return eventBundle;
    }

    private static class RegisterBroadcastReceiver {
        BroadcastReceiver broadcastReceiver;
        IntentFilter intentFilter;
    }

    /**
     * Replayed on every resume. Entries are never removed, and a receiver added twice is
     * registered twice.
     */
    private final List<RegisterBroadcastReceiver> registeredBroadcastReceivers = new Vector<RegisterBroadcastReceiver>();
    private boolean isReceiverRegistered = false;

    /**
     * Additional registerReceiver method that handle manage receiver
     * (registering/unregistering) both onResume and onPause
     * 
     * @param broadcastReceiver
     * @param intentFilter
     */
    protected void registerBroadcastReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Only records the pair. A receiver added while the activity is resumed is not registered
        // until the next onResume.
        RegisterBroadcastReceiver event = new RegisterBroadcastReceiver();
        event.broadcastReceiver = broadcastReceiver;
        event.intentFilter = intentFilter;
        registeredBroadcastReceivers.add(event);
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Register the receivers again
        if (!isReceiverRegistered && registeredBroadcastReceivers.size() > 0) {
            // The flag stops a second resume without a pause from registering the same receivers
            // again. With an empty list the flag stays false.
            for (RegisterBroadcastReceiver event : registeredBroadcastReceivers) {
                registerReceiver(event.broadcastReceiver, event.intentFilter);
            }

            isReceiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isReceiverRegistered) {
            for (RegisterBroadcastReceiver event : registeredBroadcastReceivers) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // for example on the second of a duplicate entry. It is ignored so the rest still
                // get unregistered.
                try {
                    unregisterReceiver(event.broadcastReceiver);
                } catch (IllegalArgumentException ex) {
                }
            }

            isReceiverRegistered = false;
        }
    }
}
