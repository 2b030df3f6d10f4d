/*
 * Parses one page of a category listing. The page is fetched, each element matching the item
 * selector is turned into a document by the subclass and appended to the caller's list, and the
 * absolute URL of the next-page link is returned. Calling load again with the returned URL until
 * it is null walks all pages.
 */
package lorrovia.parser;

import java.net.ConnectException;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import lorrovia.io.IDownloader;

public abstract class CategoryParser<TDocument> extends BaseParser implements ICategoryParser<TDocument> {

    protected String itemSelector;
    protected String nextPageSelector;

    public CategoryParser(IDownloader downloader, String itemSelector, String nextPageSelector) {
        super(downloader);
        this.itemSelector = itemSelector;
        this.nextPageSelector = nextPageSelector;
    }

    @Override
    public String load(String url, List<TDocument> documents) throws ConnectException {
        Document doc;
        try {
            doc = getDoc(url);
        } catch (Exception e) {
            e.printStackTrace();

            // A fetch or parse failure is the only case that throws. Failures after this point
            // return null instead.
            throw new ConnectException();
        }

        try {
            Elements nodes = doc.select(itemSelector);

            for (Element node : nodes) {
                TDocument document = getDocumentFromNode(doc, node);
                // A subclass returns null to skip a node.
                if (document != null) {
                    documents.add(document);
                }
            }

            if (nextPageSelector == null) {
                return null;
            }
        } catch (Exception e) {
            // Items appended before the failure stay in the caller's list.
            e.printStackTrace();

            return null;
        }

        try {
            // Only the first match is used. No match, or an empty href, ends the paging.
            Element nextPageNode = doc.select(nextPageSelector).first();
            if (nextPageNode != null) {
                return nextPageNode.attr("abs:href");
            }
        } catch (Exception e) {
        }

        return null;
    }

    protected abstract TDocument getDocumentFromNode(Document doc, Element node);
}
