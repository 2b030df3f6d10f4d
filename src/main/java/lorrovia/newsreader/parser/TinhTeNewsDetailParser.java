/*
 * Downloads one article page, parses it with jsoup against a fixed base URI and fills a News
 * object with the title, body HTML, image URLs and reader comments. The first message-content
 * block is the article body and every later one is a comment. Links and image sources are
 * rewritten to absolute URLs before the body HTML is read, so the stored content carries them.
 */
package lorrovia.newsreader.parser;

import java.util.ArrayList;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

import lorrovia.io.IDownloader;
import lorrovia.newsreader.model.Comment;
import lorrovia.newsreader.model.News;
import lorrovia.parser.DocumentParser;

/**
 * The Class TinhTeNewsDetailParser.
 */
public class TinhTeNewsDetailParser extends DocumentParser<News> {

	/**
	 * Instantiates a new tinh te news detail parser.
	 *
	 * @param downloader the downloader
	 */
	@Inject
	public TinhTeNewsDetailParser(IDownloader downloader) {
		super(downloader);
	}

	/* (non-Javadoc)
	 * @see lorrovia.parser.DocumentParser#load(java.lang.String)
	 */
	@Override
	public News load(String url) {
		News news = null;
		try {
			final String baseUri = "https://www.tinhte.vn/";
			// The base URI lets absUrl resolve relative links and image paths below; any download
			// or parse failure is printed and load returns null.
			final Document doc = Jsoup.parse(this.downloader.download(url), null, baseUri);
			// XHTML escape mode controls how entities appear in the HTML later taken from the
			// document.
			doc.outputSettings().escapeMode(Entities.EscapeMode.xhtml);
			news = parse(doc, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return news;
	}

	/* (non-Javadoc)
	 * @see lorrovia.parser.DocumentParser#parse(org.jsoup.nodes.Document, java.lang.String)
	 */
	@Override
	protected News parse(Document doc, String url) {
		News news = new News();
		news.setUrl(url);

		String titleSelector = "div.titleBar > h1";
		news.setTitle(getTextFromSelector(doc, titleSelector));

		String contentSelector = "ol.messageList div.messageContent";
		Elements contents = doc.select(contentSelector);
		if (contents != null && contents.size() != 0) {
            // Content
			Element e = contents.first();
			Elements images = e.select("img");
            ArrayList<String> imgs = new ArrayList<String>();
            for (Element image : images) {
                // Images whose class contains mceSmilieSprite are skipped, so smiley sprites are
                // not listed as article images.
                if (image.hasAttr("class") && image.attr("class").contains("mceSmilieSprite")) {
                    continue;
                }
                String src = image.absUrl("src");
                // absUrl yields an empty string when a source cannot be resolved, so only
                // resolvable http or https sources are kept.
                if (src != null && (src.startsWith("http://") || src.startsWith("https://"))) {
                    imgs.add(src);
                }
            }
            
			news.setImages(imgs);

			// Update image src
			String aiSelector = contentSelector + " a, " + contentSelector + " img";

			// Matches links and images in every content block, comments included, replacing href
			// (or src when there is no href) with its absolute form.
			Elements as = doc.select(aiSelector);
			for (Element a : as) {
				if (a.hasAttr("href")) {
					a.attr("href", a.absUrl("href"));
				} else if (a.hasAttr("src")) {
					a.attr("src", a.absUrl("src"));
				}
			}

			// Update style for elements contains Galary
			contentSelector = "div[id^=galleria_]";
			Elements divs = e.select(contentSelector);
			if (divs != null) {
				for (Element div : divs) {
					div.attr("style", "");
				}
			}

			contentSelector = "ol.messageList div.messageContent";
			news.setContent(getHtmlFromSelector(doc, contentSelector));

			// Comments
			ArrayList<Comment> comments = new ArrayList<Comment>();
			for (int idx = 1; idx < contents.size(); idx++) {
				Element el = contents.get(idx);

				Comment comment = new Comment();

				// Get comment text
				contentSelector = "blockquote[class=messageText SelectQuoteContainer ugc baseHtml]";
				// This attribute test needs the class value to match this exact string, including
				// word order.
				Element commentTextEl = el.select(contentSelector).first();
				if (commentTextEl != null) {
					comment.setContent(commentTextEl.html());
				}

				// Get comment's author
				Element authorEl = el.parent().previousElementSibling();
				if (authorEl != null) {
					contentSelector = "a[itemprop=name]";
					Element nameEl = authorEl.select(contentSelector).first();
					if (nameEl != null) {
						comment.setAuthor(nameEl.text().trim());
					}
				}
				comments.add(comment);
			}
			news.setComments(comments);
		}

		return news;
	}
}
