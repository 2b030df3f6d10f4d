/*
 * Holds the string keys and defaults shared across the news reader. Route names are matched by
 * navigation events, action strings name crawl progress broadcasts, and the crawler keys pair each
 * preference name with its default. The connection defaults are the strings "1" and "0" rather
 * than numbers, so they are read as string preference values.
 */
package lorrovia.newsreader.android.activity;

public class ApplicationConstant {
	
	public static final String ROUTE_NEWS__LIST_READ = "ROUTE_NEWS__LIST_READ";
	public static final String ROUTE_NEWS__LIST_UNREAD = "ROUTE_NEWS__LIST_UNREAD";
	public static final String ROUTE_NEWS__SETTINGS = "ROUTE_NEWS__SETTINGS";
	public static final String ROUTE_NEWS__VIEW = "ROUTE_NEWS__VIEW";
	
	public static final String ACTION_DOWNLOAD_NEWS_FOUND = "lorrovia.newsreader.android.FOUND_CRAWL_NEWS";
	public static final String ACTION_DOWNLOAD_NEWS_STARTED = "lorrovia.newsreader.android.START_CRAWL_NEWS";
	public static final String ACTION_DOWNLOAD_NEWS_COMPLETED = "lorrovia.newsreader.android.COMPLETED_CRAWL_NEWS";
	public static final String ACTION_DOWNLOAD_NEWS_NO_CONNECTION = "lorrovia.newsreader.android.NO_CONNECTION_CRAWL_NEWS";
	
	/**
	 * Default used when no crawler frequency has been stored under CRAWLER__FREQUENCY_KEY.
	 */
	public static final int CRAWLER__DEFAULT_FREQUENCY = 120;
	public static final String CRAWLER__FREQUENCY_KEY = "CRAWLER__FREQUENCY_KEY";
	
	public static final String CRAWLER_CONNECTION_FOR_IMAGES_KEY = "crawler__connection_for_images";
	public static final String CRAWLER_CONNECTION_FOR_IMAGES_DEFAULT = "1";
	
	public static final String CRAWLER_CONNECTION_FOR_CONTENT_KEY = "crawler__connection_for_content";
	public static final String CRAWLER_CONNECTION_FOR_CONTENT_DEFAULT = "0";
}
