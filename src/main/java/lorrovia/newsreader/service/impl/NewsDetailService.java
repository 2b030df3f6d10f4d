/*
 * Loads a news item's page through a document parser by its URL, copies the content, images and
 * comments onto the given object, and returns that same object.
 */
package lorrovia.newsreader.service.impl;

import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.INewsDetailService;
import lorrovia.parser.IDocumentParser;

public class NewsDetailService implements INewsDetailService {

    private final IDocumentParser<News> documentParser;

    public NewsDetailService(IDocumentParser<News> documentParser) {
        this.documentParser = documentParser;
    }

    @Override
    public News load(News news) throws Exception {
        // The parser gets only the URL, and fields other than the three copied below keep their
        // current values on the given news.
        News newsFull = documentParser.load(news.getUrl());
        news.setContent(newsFull.getContent());
        news.setImages(newsFull.getImages());
        news.setComments(newsFull.getComments());

        return news;
    }
}
