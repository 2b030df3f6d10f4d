/*
 * Serves as a JavaScript bridge for the article page. viewImage receives a file URL of a cached
 * image, maps it back to the original web URL by comparing it with the cache path of each article
 * image, and fires an event carrying that URL and the full list. The reading screen fills the list
 * through setImages before loading the page.
 */
package lorrovia.newsreader.android.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

import javax.inject.Inject;

import roboguice.event.EventManager;

import lorrovia.android.framework.BundleEvent;
import lorrovia.io.ICacheDownloader;
import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.application.ApplicationConstant;

public class NewsReader {
    private static Logger logger = Logger.getLogger(NewsReader.class);

    @Inject
    ICacheDownloader cacheDownloader;
    
    @Inject
    IFileSystem fileSystem;

    @Inject
    EventManager eventManager;

    private ArrayList<String> images;

    @JavascriptInterface
    public void viewImage(String urlFile) {
        String imageUrl = urlFile.replace("file://", "");
        logger.info("NewsRead viewImage :" + imageUrl);
        for (String url : images) {
            logger.info("NewsRead imageUrl :" + url);
            String imageUrlFile = fileSystem.getFullPath(cacheDownloader.getCacheFilePath(url));

            logger.info("NewsRead imageUrlFile :" + imageUrlFile);
            // The first image whose cache path matches replaces the local path with its web URL;
            // with no match, the stripped local path is sent as it is.
            if (imageUrl.equals(imageUrlFile)) {
                imageUrl = url;
                break;
            }
        }

        logger.error("View image " + imageUrl);
        Bundle bundle = new Bundle();
        bundle.putString("url", imageUrl);
        bundle.putStringArrayList("urls", images);
        // The bundle carries both the chosen URL and the whole list, so the receiving route gets
        // the selected image along with all the others.
        eventManager.fire(new BundleEvent(ApplicationConstant.ROUTE_IMAGE__VIEW, bundle));
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
