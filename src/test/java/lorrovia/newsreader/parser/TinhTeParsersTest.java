/*
 * Runs the front-page parser TinhTeNewsParser and the article parser TinhTeNewsDetailParser over
 * fixed HTML strings served by an in-memory IDownloader, so no network is involved. The front-page
 * check covers URL resolution, the lead image, summary cleanup, the posted time and the next-page
 * link. The article check covers title, body, images and comments, and the failure check shows how
 * each parser reacts when the download throws.
 */
package lorrovia.newsreader.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import lorrovia.io.IDownloader;
import lorrovia.newsreader.model.News;

/**
 * The front page and article parsers on small pages in the site's HTML.
 */
public class TinhTeParsersTest {
	/**
	 * The first item has a relative link, a lead image, a smiley image and an HTML comment in its
	 * text; the second has an absolute link, no image and the same posted time. The date is the
	 * third anchor of each posted span, and the last of the two nav links is the next page.
	 */
	private static final String FRONT = "<html><body><ol>"
			+ "<li><div><h2 class=\"subHeading\"><a href=\"/a/1\">First</a></h2>"
			+ "<div class=\"newsText\"><img src=\"http://img.test/1.png\"> Hello <img class=\"mceSmilieSprite\" src=\"http://img.test/s.png\"><!-- c --></div></div>"
			+ "<span class=\"posted\"><a>x</a><a>y</a><a>Hôm nay, 10:15</a></span></li>"
			+ "<li><div><h2 class=\"subHeading\"><a href=\"http://site.test/a/2\">Second</a></h2>"
			+ "<div class=\"newsText\">No image</div></div>"
			+ "<span class=\"posted\"><a>x</a><a>y</a><a>Hôm nay, 10:15</a></span></li>"
			+ "</ol><nav><a class=\"text\" href=\"/page-1\">1</a><a class=\"text\" href=\"/page-2\">Next</a></nav></body></html>";

	/**
	 * The first list entry is the article's own post by its author; the two after it are comments,
	 * and one of their author names is padded with spaces.
	 */
	private static final String ARTICLE = "<html><body><div class=\"titleBar\"><h1> The title </h1></div><ol class=\"messageList\">"
			+ "<li><div class=\"u\"><a itemprop=\"name\">Author</a></div><div><div class=\"messageContent\">"
			+ "<blockquote class=\"messageText SelectQuoteContainer ugc baseHtml\">Body <a href=\"/x\">link</a>"
			+ "<img src=\"http://img.test/a.png\"><img class=\"mceSmilieSprite\" src=\"http://img.test/s.png\"></blockquote></div></div></li>"
			+ "<li><div class=\"u\"><a itemprop=\"name\"> Reader </a></div><div><div class=\"messageContent\">"
			+ "<blockquote class=\"messageText SelectQuoteContainer ugc baseHtml\">Nice!</blockquote></div></div></li>"
			+ "<li><div class=\"u\"><a itemprop=\"name\">Other</a></div><div><div class=\"messageContent\">"
			+ "<blockquote class=\"messageText SelectQuoteContainer ugc baseHtml\">Thanks</blockquote></div></div></li>"
			+ "</ol></body></html>";

	/**
	 * Ignores the URL and returns a fresh stream of the same page on every call.
	 */
	private static IDownloader serving(final String page) {
		return new IDownloader() {
			@Override
			public java.io.InputStream download(String url) {
				return new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8));
			}
		};
	}

	@Test
	public void frontPageItemsAndNextPage() throws Exception {
		List<News> items = new ArrayList<News>();
		String next = new TinhTeNewsParser(serving(FRONT)).load("http://site.test/", items);

		assertEquals("http://site.test/page-2", next);
		assertEquals(2, items.size());
		News first = items.get(0);
		assertEquals("http://site.test/a/1", first.getUrl());
		assertEquals("First", first.getTitle());
		assertEquals("http://img.test/1.png", first.getImage());
		assertFalse(first.getSummary().contains("1.png"));
		assertFalse(first.getSummary().contains("<!--"));
		assertTrue(first.getSummary().contains("Hello"));
		// The lead image is taken out of the summary, while the smiley image with class
		// mceSmilieSprite stays in it.
		assertTrue(first.getSummary().contains("mceSmilieSprite"));
		Calendar date = Calendar.getInstance();
		date.setTime(first.getCreatedAt());
		assertEquals(10, date.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, date.get(Calendar.MINUTE));

		News second = items.get(1);
		assertNull(second.getImage());
		assertEquals("No image", second.getSummary());
		// Same posted time: moved back a second to stay unique.
		assertFalse(first.getCreatedAt().toString().equals(second.getCreatedAt().toString()));
		// Date.toString has whole-second precision, so differing strings with a gap of at most
		// 1000 ms mean the second item was shifted by one second.
		assertTrue(Math.abs(first.getCreatedAt().getTime() - second.getCreatedAt().getTime()) <= 1000);
	}

	@Test
	public void articleTitleContentImagesAndComments() {
		News news = new TinhTeNewsDetailParser(serving(ARTICLE)).load("http://site.test/a/1");

		assertEquals("http://site.test/a/1", news.getUrl());
		assertEquals("The title", news.getTitle());
		assertTrue(news.getContent().contains("Body"));
		// Only the body image; the smiley is left out of the list.
		assertEquals(Arrays.asList("http://img.test/a.png"), news.getImages());
		// Two comments from three posts: the author's first post is the content, not a comment.
		assertEquals(2, news.getComments().size());
		assertEquals("Reader", news.getComments().get(0).getAuthor());
		assertEquals("Nice!", news.getComments().get(0).getContent());
		assertEquals("Other", news.getComments().get(1).getAuthor());
	}

	@Test
	public void failedDownloads() {
		IDownloader down = new IDownloader() {
			@Override
			public java.io.InputStream download(String url) throws Exception {
				throw new java.net.ConnectException("down");
			}
		};
		try {
			new TinhTeNewsParser(down).load("http://site.test/", new ArrayList<News>());
			org.junit.Assert.fail("front page failure must throw ConnectException");
		} catch (java.net.ConnectException expected) {
		}
		// The article parser returns null on the same failure instead of throwing.
		assertNull(new TinhTeNewsDetailParser(down).load("http://site.test/a/1"));
	}
}
