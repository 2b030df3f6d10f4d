/*
 * Turns article links on a listing page into News items holding URL, title, thumbnail image,
 * summary HTML and creation time. The base category parser is given the link and next-page
 * selectors, and getDocumentFromNode builds one item from a matched link and the elements around
 * it. Creation times are kept distinct within one parser instance by stepping duplicates back one
 * second at a time.
 */
package lorrovia.newsreader.parser;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import lorrovia.io.IDownloader;
import lorrovia.log.Logger;
import lorrovia.newsreader.model.News;
import lorrovia.parser.CategoryParser;

/**
 * The Class TinhTeNewsParser.
 */
public class TinhTeNewsParser extends CategoryParser<News> {

	/** The logger. */
	private static Logger logger = Logger.getLogger(TinhTeNewsParser.class);

	/**
	 * Date.toString values of every creation time this instance has assigned; toString has second
	 * precision, so milliseconds are ignored when checking for duplicates.
	 */
	List<String> createdAtDates = new Vector<String>();

	/**
	 * Instantiates a new tinh te news parser.
	 *
	 * @param downloader the downloader
	 */
	@Inject
	public TinhTeNewsParser(IDownloader downloader) {
		super(downloader,
				"h2.subHeading > a", // Container for urls
				"nav > a.text:last-child"); // The next page pattern
	}

	/* (non-Javadoc)
	 * @see lorrovia.parser.CategoryParser#getDocumentFromNode(org.jsoup.nodes.Document, org.jsoup.nodes.Element)
	 */
	@Override
	protected News getDocumentFromNode(Document document, Element node) {
		News obj = null;
		try {
			// The link sits two levels below the item block that holds the summary; the date is
			// looked up one level higher still.
			Element parent = node.parent().parent();

			Element contentEl = null;
			String src = null;
			String html = null;

			// Image and summary
			String contentSelector = "div.newsText";
			contentEl = parent.select(contentSelector).first();
			if (contentEl != null) {
				Elements images = contentEl.select("img");
                if (images != null) {
                	for (Element image : images) {
                		if (image.hasAttr("class") && image.attr("class").contains("mceSmilieSprite")) {
                			continue;
                		}

                		// src is overwritten for each non-smiley image, so the last one becomes
                		// the thumbnail; all those images are removed from the summary HTML.
                		src = image.attr("src");
                		image.remove();
                	}
                }
                
                // Remove comments
                removeComments(contentEl);
                html = contentEl.html().trim();
			}

			// Parse and add info into object
			obj = new News();
			obj.setUrl(node.attr("abs:href").trim());
			obj.setTitle(node.text().trim());
			obj.setImage(src);
			obj.setSummary(html);

			// Get date
			contentSelector = "span.posted a:nth-child(3)";
			Element dateElement = parent.parent().select(contentSelector).first();

			Date createdAt = null;
			if(dateElement != null) {
				createdAt = TinhTeDateParser.parse(dateElement.html());
			}

			if (createdAt == null) {
				createdAt = new Date();
			}

			// For example, if 10:30:15 is already recorded, the next item with that time gets
			// 10:30:14, and a third gets 10:30:13.
			while(this.createdAtDates.contains(createdAt.toString())) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(createdAt);
				calendar.add(Calendar.SECOND, -1);
				createdAt = calendar.getTime();
			}

			this.createdAtDates.add(createdAt.toString());
			obj.setCreatedAt(createdAt);
		}
		catch (NumberFormatException e) {
			// Only number-format failures, such as from the date parser's digit conversions, end
			// here and yield a null item; other exceptions propagate.
			logger.error("Exception :" + e.getMessage());
			e.printStackTrace();
			obj = null;
		}

		return obj;
	}
}
