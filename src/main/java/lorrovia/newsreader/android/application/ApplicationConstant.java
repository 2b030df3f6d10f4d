/*
 * Shared string and number constants: preference keys with their defaults, broadcast action names
 * used by the crawler, and route keys for the router.
 */
package lorrovia.newsreader.android.application;

public class ApplicationConstant {
	public static final String CRAWLER__FREQUENCY_KEY = "CRAWLER__FREQUENCY_KEY";
	/**
	 * Default crawl frequency value paired with the frequency preference key.
	 */
	public static final int CRAWLER__DEFAULT_FREQUENCY = 120;
	
	public static final String CRAWLER_CONNECTION_FOR_CONTENT_KEY = "crawler__connection_for_content";
	/**
	 * Connection-type defaults are stored as strings, one for content downloads and one for image
	 * downloads.
	 */
	public static final String CRAWLER_CONNECTION_FOR_CONTENT_DEFAULT = "0";
	
	public static final String CRAWLER_CONNECTION_FOR_IMAGES_KEY = "crawler__connection_for_images";
	public static final String CRAWLER_CONNECTION_FOR_IMAGES_DEFAULT = "1";
	
	/**
	 * Broadcast action names; the crawler sends the no-connection action when no suitable network
	 * is found and the found action after each saved article.
	 */
	public static final String ACTION_DOWNLOAD_NEWS_STARTED = "lorrovia.newsreader.android.START_CRAWL_NEWS";
	public static final String ACTION_DOWNLOAD_NEWS_COMPLETED = "lorrovia.newsreader.android.COMPLETED_CRAWL_NEWS";
	public static final String ACTION_DOWNLOAD_NEWS_NO_CONNECTION = "lorrovia.newsreader.android.NO_CONNECTION_CRAWL_NEWS";
	/**
	 * Sent once per saved article, with the article URL in the "url" extra.
	 */
	public static final String ACTION_DOWNLOAD_NEWS_FOUND = "lorrovia.newsreader.android.FOUND_CRAWL_NEWS";
	
	/**
	 * Route keys looked up through the router. The settings and image view keys are registered in Config.
	 */
	public static final String ROUTE_NEWS__SETTINGS = "ROUTE_NEWS__SETTINGS";
	public static final String ROUTE_IMAGE__VIEW = "ROUTE_IMAGE__VIEW";
	public static final String ROUTE_NEWS__VIEW = "ROUTE_NEWS__VIEW";

	public static final String ROUTE_NEWS__LIST_UNREAD = "ROUTE_NEWS__LIST_UNREAD";
	public static final String ROUTE_NEWS__LIST_READ = "ROUTE_NEWS__LIST_READ";
}
