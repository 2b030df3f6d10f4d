/*
 * Runs one background crawl when its alarm fires. It checks whether the current network matches
 * the content rule, or whether a one-shot force flag is set. It then asks CheckNewsService for
 * news and hands each item without content to a fixed thread pool of CrawlContent tasks. Each task
 * loads the article detail, may prefetch its images, saves the article and broadcasts its URL.
 * After the pool finishes or times out, the receiver posts a count notification and deletes old
 * read news, and onComplete runs in the finally block. The force flag and the services are fields
 * shared between process and the worker tasks.
 */
package lorrovia.newsreader.android.androidservice;

import android.content.Intent;
import android.content.SharedPreferences;

import java.net.ConnectException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.android.framework.androidservice.AbstractNetworkAlarmReceiver;
import lorrovia.android.framework.service.alarm.BRAlarmService;
import lorrovia.android.framework.service.impl.NotificationService;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.activity.NewsListActivity;
import lorrovia.newsreader.android.application.ApplicationConstant;
import lorrovia.newsreader.android.image.ImageBitmapLoader;
import lorrovia.newsreader.android.image.ImageRequest;
import lorrovia.newsreader.android.service.CheckNewsService;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.INewsDetailService;
import lorrovia.newsreader.service.IRuleService;
import lorrovia.newsreader.service.model.INewsModelService;
import lorrovia.parser.ICategoryParser;

public class TinhTeNewsCrawlerAlarmReciever extends
		AbstractNetworkAlarmReceiver {
	@Inject
	private INewsModelService newsModelService;
	@Inject
	private INewsDetailService newsDetailService;
	@Inject
	private IRuleService ruleService;
	@Inject 
	CheckNewsService checkNewsService;
	@Inject
	ImageBitmapLoader dataLoader;
	@Inject
	@Named("daysToDeleteReadNews")
	private int daysAgo;
	@Inject
	@Named("TinhTeCategoryParser")
	private ICategoryParser<News> categoryParser;
	private final Logger logger = Logger.getLogger(getClass());
	/**
	 * Set at the start of process and read again by each worker to decide whether image downloads
	 * skip the network rule.
	 */
	private boolean force;
	@Inject
	@Named("numberThreadsToDownloadNews")
	private int numberThreadsToDownloadNews;
	private ExecutorService newsDownloadExecutor;
	/**
	 * Counted in the listener callback before each task is submitted; it sizes both the wait
	 * timeout and the notification count.
	 */
	private int totalNewsNeedToCrawl;
	@Inject
	@Named("downloadNewsTimeout")
	private long downloadNewsTimeout;
	@Inject
	private NotificationService notificationService;
	
	public TinhTeNewsCrawlerAlarmReciever() {
	}
	
	private void broadcastFound(String url) {
		final Intent intent = new Intent(ApplicationConstant.ACTION_DOWNLOAD_NEWS_FOUND);
		intent.putExtra("url", url);
		context.sendBroadcast(intent);		
	}
	
	private void showNotification(String content, boolean autoCancel) {
		NotificationService.NotificationInfo info = new NotificationService.NotificationInfo();
		info.titleId = R.string.app_name;
		info.iconId = R.drawable.ic_notification;
		info.action = NewsListActivity.class;
		
		notificationService.show(content, autoCancel, info);
	}
	
	@Override
	protected void process() {
		force = prefs.getBoolean(BRAlarmService.FORCE, false);
		logger.info("connection " + ruleService.getContentConnectionType());
		logger.info("is wifi " + networkInformationService.isWifi());
		logger.info("is mobile " + networkInformationService.isMobile());
		
		boolean allowDownloadContent = false;
		if (!force) {
			allowDownloadContent = networkInformationService.isMatch(ruleService.getContentConnectionType());
		} else {
			allowDownloadContent = true;
			//Remove force prefs at once
			final SharedPreferences.Editor edit = prefs.edit();
			edit.remove(BRAlarmService.FORCE);
			// commit writes synchronously, so the flag is cleared before any download starts and
			// the next alarm falls back to the connection rule.
			edit.commit();
		}
		
		
		// Without a matching connection the receiver broadcasts no-connection and still calls
		// onComplete before returning, as the normal path does in its finally block.
		if (!allowDownloadContent) {
			logger.error("There is no suitable internet connection. Ignore");
			broadcastNoConnection();
			onComplete();
			return;
		}
		
		totalNewsNeedToCrawl = 0;
		// A new pool is created on every run, with numberThreadsToDownloadNews threads (8 under
		// the module binding).
		newsDownloadExecutor = Executors.newFixedThreadPool(numberThreadsToDownloadNews);
		try {			
			checkNewsService.check(new CheckNewsService.CheckNewsListener() {
				@Override
				public void onFoundNewsItem(News dbNews) {
					// Only items whose content is still null are queued and counted; items already
					// downloaded are skipped.
					if (dbNews.getContent() == null) {
						logger.info("Download content " + dbNews.getUrl());
						totalNewsNeedToCrawl++;
						newsDownloadExecutor.execute(new CrawlContent(dbNews));
					}
				}
				
				@Override
				public void onComplete(List<News> items) {				
				}
			});
			
			
			// shutdown refuses new tasks but lets queued ones finish; the wait is
			// downloadNewsTimeout seconds per queued item, for example 60 × 3 = 180 seconds for
			// three items, and zero seconds when nothing was queued.
			newsDownloadExecutor.shutdown();
			try {
				newsDownloadExecutor.awaitTermination(downloadNewsTimeout * totalNewsNeedToCrawl, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				logger.error("Error when download images");
				e.printStackTrace();
			}
			 
			// The number shown is the count of queued items, not of articles that saved
			// successfully.
			if (totalNewsNeedToCrawl > 0) {
				showNotification(String.format("Có %s tin mới", totalNewsNeedToCrawl), true);
			}	
			
			logger.info("Remove old news from " + daysAgo + " days ago");
			int removedNews = newsModelService.removeReadNews(daysAgo);
			logger.info("Removed news: " + removedNews);
			
		} catch (ConnectException e) {
			// A ConnectException from check skips the notification and the old-news cleanup, but
			// the finally block still runs.
			e.printStackTrace();
		} finally {
			// A second shutdown has no effect if the pool is already shut down; it covers the path
			// where check threw before the first shutdown.
			newsDownloadExecutor.shutdown();
			logger.info("Call onComplete when finish news crawler receiver");
			onComplete();
		}
	
	}

	/**
	 * Worker for one news item, run on the pool; any exception is logged and swallowed, so one
	 * failed article does not stop the others.
	 */
	class CrawlContent implements Runnable {
		private final News dbNews;

		public CrawlContent(News dbNews) {
			this.dbNews = dbNews;
		}

		@Override
		public void run() {
			try {
				News newsDetail = newsDetailService.load(dbNews);
				boolean allowDownloadImages = true;
				// The image rule is checked inside each task against the current network, unless
				// force was set for this run.
				if (!force) {
					allowDownloadImages = networkInformationService.isMatch(ruleService.getImageConnectionType());
				}
				logger.info("Found " + newsDetail.getImages().size() + " images");
				if (allowDownloadImages) {
					logger.info("Allow to download image");
					
					//Fetch main image
					ImageRequest imageRequest = new ImageRequest(newsDetail.getImage(), ImageRequest.ImageRequestType.CacheUrl);
					// This load sits outside the per-image try, so an exception here skips the
					// save and broadcast for this item.
					dataLoader.load(imageRequest);
					
					//fetch all images
					for (String image : newsDetail.getImages()) {
						// Failures on single images are printed and skipped so the remaining
						// images still load.
						try {							
							logger.info("Download url " + image);
							ImageRequest request = new ImageRequest(image, ImageRequest.ImageRequestType.CacheUrl);
							dataLoader.load(request);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					logger.info("Ignore downloading image");
				}

				// Saving before broadcasting means a listener that gets the URL can already read
				// the stored article.
				newsModelService.save(newsDetail);
				broadcastFound(dbNews.getUrl());
			} catch (Exception e) {
				logger.error("Error when crawl content: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	protected long getCrawlFrequency() {
		return ruleService.getFrequency();
	}
}
