/*
 * Defines a RoboSpice request that produces a Bitmap by asking the given ImageManager to load the
 * stored URL.
 */
package lorrovia.newsreader.android.activity;

import android.graphics.Bitmap;

import com.octo.android.robospice.request.SpiceRequest;

import lorrovia.log.Logger;
import lorrovia.newsreader.android.image.ImageManager;

public class ReverseStringRequest extends SpiceRequest<Bitmap> {

    private static Logger logger = Logger.getLogger(ReverseStringRequest.class);

    private final String url;

    private final ImageManager imageManager;

    public ReverseStringRequest(String url, ImageManager imageManager) {
        super(Bitmap.class);
        this.url = url;
        this.imageManager = imageManager;
    }

    @Override
    public Bitmap loadDataFromNetwork() throws Exception {
        logger.error("Hllo world " + url);
        return imageManager.loadBitmap(url);
    }
}
