/*
 * Shared jsoup helpers for the parsers. getDoc downloads a URL and parses it with that URL as
 * base. Each selector helper takes the first element matching a CSS selector and returns its
 * trimmed text, HTML, absolute link or source, a number or a date. The selector helpers swallow
 * exceptions and fall back to null, or to the caller's default for numbers, so subclasses can
 * probe optional parts of a page without their own error handling. removeComments cleans the raw
 * node tree, and text extracts text from it while keeping paragraph breaks.
 */
package lorrovia.parser;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import lorrovia.io.IDownloader;

public class BaseParser {

    protected IDownloader downloader;

    public BaseParser(IDownloader downloader) {
        this.downloader = downloader;
    }

    protected void removeComments(Node node) {
        if (node == null) return;
        // The index advances only when a child is kept. Removing a child shifts the next one into
        // the same slot, so advancing there would skip it.
        for (int i = 0; i < node.childNodes().size();) {
            Node child = node.childNode(i);
            // Script elements are dropped whole, with their contents, along with HTML comments.
            if (child.nodeName().equals("#comment") || child.nodeName().equals("script"))
                child.remove();
                //These can get nuked with no prob.
            else {
                removeComments(child);
                i++;
            }
        }
    }

    protected String text(Node node) {
        String ret = "";
        // Only text nodes contribute their own text; elements contribute only through their
        // children.
        if (node.nodeName().equals("#text")) {
            ret = ((TextNode)node).text();
        }
        for (int i = 0; i < node.childNodes().size(); i++){
            Node child = node.childNode(i);
            // For a div holding text a and a p holding b, text(div) returns "a" + "b\n" = "ab\n".
            // The div's own newline is added only by its parent's call.
            if (child.nodeName().equals("p") || child.nodeName().equals("div")) {
                ret += text(child) + "\n";
            } else {
                ret += text(child);
            }
        }
        return ret;
    }

    protected String getTextFromSelector(Element doc, String selector) {
        try {
            Element node = doc.select(selector).first();
            if (node != null) {
                // jsoup's text() normalizes whitespace, and trim removes what remains at the ends.
                return node.text().trim();
            }
        } catch (Exception e) {
        }

        return null;
    }

    protected String getUrlFromSelector(Element doc, String selector) {
        try {
            Element node = doc.select(selector).first();
            if (node != null) {
                // abs:href resolves the link against the document's base URI, so relative links
                // become full URLs. jsoup returns an empty string when the link cannot be
                // resolved.
                return node.attr("abs:href");
            }
        } catch (Exception e) {
        }

        return null;
    }

    protected String getSrcFromSelector(Element doc, String selector) {
        try {
            Element node = doc.select(selector).first();
            if (node != null) {
                return node.attr("abs:src");
            }
        } catch (Exception e) {
        }

        return null;
    }

    protected int getIntFromSelector(Element doc, String selector, int defaultValue) {
        try {
            // Dots are removed before parsing, so "1.234" becomes 1234. A missing element gives
            // null text and a NullPointerException, which leaves defaultValue in place just as
            // unparsable text does.
            defaultValue = Integer.parseInt(getTextFromSelector(doc, selector).replace(".", ""));
        } catch (Exception e) {
        }

        return defaultValue;
    }

    protected String getHtmlFromSelector(Element rootElement, String selector) {
        try {
            Element node = rootElement.select(selector).first();
            if (node != null) {
                return node.html().trim();
            }
        } catch (Exception e) {
        }

        return null;
    }

    protected Date getDateFromSelector(Element rootElement, String selector, String format) {
        try {
            Element node = rootElement.select(selector).first();
            if (node != null) {
                String text = node.text().trim();

                // A new formatter is created on each call. parse reads from the start of the text,
                // so characters after a successful match are ignored.
                SimpleDateFormat parserSDF = new SimpleDateFormat(format);
                return parserSDF.parse(text);
            }
        } catch (Exception e) {
        }

        return null;
    }

    protected String getImageSrcFromSelector(Document doc, String selector) {
        try {
            Element node = doc.select(selector).first();
            if (node != null) {
                return node.attr("abs:src");
            }
        } catch (Exception e) {
        }

        return null;
    }

    protected Document getDoc(String url) throws Exception {
        // The URL also serves as base URI for the abs: lookups in the helpers, and the content is
        // decoded as UTF-8.
        Document doc = Jsoup.parse(downloader.download(url), "UTF-8", url);
        // The xhtml escape mode affects how entities are written when the document is serialized,
        // for example by html() in getHtmlFromSelector.
        doc.outputSettings().escapeMode(Entities.EscapeMode.xhtml);
        return doc;
    }
}
