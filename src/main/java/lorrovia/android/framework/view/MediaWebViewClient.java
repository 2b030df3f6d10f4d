/*
 * Base WebViewClient that keeps the hosting activity for subclasses and can pass a video url to
 * whichever app handles ACTION_VIEW for it.
 */
package lorrovia.android.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

/**
 * WebViewClient of an activity's page that hands videos to an outside player.
 */
public class MediaWebViewClient extends WebViewClient {
    protected final Activity activity;

    public MediaWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the video at url outside the app (the YouTube app or the browser).
     */
    public void viewYoutube(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required because context may be a non-activity context, from which starting an activity
        // without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app can view the url.
        context.startActivity(intent);
    }
}
