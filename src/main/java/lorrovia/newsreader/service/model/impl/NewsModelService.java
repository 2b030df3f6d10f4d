/*
 * Model service for News that forwards lookups and read marking to the repository and implements
 * cleanup. News created before a border date are fetched. The cached image files of each item are
 * deleted through paths from the cache downloader and the file system, and then its row is deleted
 * by URL. The downloader and file system are field-injected, so they are not available inside the
 * constructor.
 */
package lorrovia.newsreader.service.model.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.time.DateUtils;

import lorrovia.framework.service.impl.ModelService;
import lorrovia.io.ICacheDownloader;
import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.repository.INewsRepository;
import lorrovia.newsreader.service.model.INewsModelService;

public class NewsModelService extends ModelService<News, INewsRepository> implements INewsModelService {
    private static Logger logger = Logger.getLogger(NewsModelService.class);

    @Inject
    private ICacheDownloader cacheDownloader;

    @Inject
    private IFileSystem fileSystem;

    @Inject
    public NewsModelService(INewsRepository repository) {
        super(repository);
    }

    @Override
    public News getByUrl(String url) {
        return repository.getByUrl(url);
    }

    @Override
    public int removeReadNews(int daysAgo) {
        Date date = new Date();
        // Example: with daysAgo 7, called at noon on day 10, the border is noon on day 3, and news
        // created before that instant are removed. With 0, the border is now.
        Date borderDate = DateUtils.addDays(date, -daysAgo);

        List<News> items = repository.getOldNews(borderDate);
        for (News news : items) {
            removeNews(news);
        }

        // Counts every selected item, including those whose file deletions failed.
        return items.size();
    }

    /**
     * Image files are deleted first, while the item's image URLs are still at hand. A failed file
     * delete is only logged, and the row is still deleted afterwards.
     */
    private void removeNews(News news) {
        List<String> images = new ArrayList<String>();
        // The main image goes first, followed by the entries of the images list, which may be
        // null.
        images.add(news.getImage());
        if (news.getImages() != null) {
            for (String image : news.getImages()) {
                images.add(image);
            }
        }

        for (String image : images) {
            String imagePath = cacheDownloader.getCacheFilePath(image);
            boolean ok = fileSystem.deleteFile(imagePath);

            if (!ok) {
                logger.error("Error when delete file " + imagePath);
            }
        }

        repository.deleteByUrl(news.getUrl());
    }

    @Override
    public void markAsRead(String url) {
        repository.markAsRead(url);
    }

    @Override
    public void markAllAsRead() {
        repository.markAllAsRead();
    }
}
