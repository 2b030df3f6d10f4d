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

import roboguice.activity.RoboFragmentActivity;

import lorrovia.android.framework.Kernel;
import lorrovia.log.Logger;

/**
 * Handle the home button of the action bar.
 */
public class TBAFFragmentActivity extends RoboFragmentActivity {
    // //////////// getting the Logger ////////////
    protected Logger logger = Logger.getLogger(TBAFFragmentActivity.class);

    // ///// injecting objects /////
    @Inject
    protected Kernel kernel;

    /**
     * Same key as BaseActivity.INPUT_DATA: extras nested under it are handed back to the parent on
     * up navigation.
     */
    public final static String INPUT_DATA = "_input_data";

    /**
     * Home always returns true. Here exceptions from up navigation are not caught and reach the
     * caller.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = true;

        switch (item.getItemId()) {
        case android.R.id.home:
            Intent upIntent = NavUtils.getParentActivityIntent(this);

            ///// ADD INPUT DATA /////
            Bundle inputBundle = getIntent().getBundleExtra(INPUT_DATA);
            // Flattens the nested bundle into the parent intent's extras.
            if (inputBundle != null) {
                upIntent.putExtras(inputBundle);
            }
            ////////////////////////////

            /**
             * This is called when the Home (Up) button is pressed in the action bar. Create a simple intent that starts the hierarchical parent activity and use NavUtils in the Android Support Library to navigate there.
             */
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                // This activity is NOT part of this app's task, so create a new task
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
            break;

        // All other items go to the superclass.
        default:
            toReturn = super.onOptionsItemSelected(item);
        }

        return toReturn;
    }

    private static class RegisterBroadcastReceiver {
        BroadcastReceiver broadcastReceiver;

        IntentFilter intentFilter;
    }

    /**
     * Replayed on each resume and never emptied; duplicates are registered twice.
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
        // A receiver added while already resumed waits for the next onResume.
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
                try {
                    // An IllegalArgumentException for a receiver that is not registered is
                    // ignored, so the loop continues.
                    unregisterReceiver(event.broadcastReceiver);
                } catch (IllegalArgumentException ex) {
                }
            }

            isReceiverRegistered = false;
        }
    }

    // ///// SOME EVENTS HANDLING /////
    protected Bundle createEventBundle() {
        // Nests the current extras under INPUT_DATA for a child activity to pass back on up
        // navigation.
        Bundle eventBundle = new Bundle();
        eventBundle.putBundle(INPUT_DATA, getIntent().getExtras());
        return eventBundle;
    }
}
