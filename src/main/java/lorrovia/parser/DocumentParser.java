/*
 * Fetches one page and hands the parsed document to the subclass's parse. It returns that result,
 * or null if downloading, parsing or the subclass throws.
 */
package lorrovia.parser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

import lorrovia.io.IDownloader;

public abstract class DocumentParser<TDocument> extends BaseParser implements IDocumentParser<TDocument> {

    public DocumentParser(IDownloader downloader) {
        super(downloader);
    }

    @Override
    public TDocument load(String url) {
        TDocument o = null;
        try {
            // A null charset lets jsoup detect the encoding from the content, and the URL serves
            // as base for the abs: lookups.
            Document doc = Jsoup.parse(downloader.download(url), null, url);
            doc.outputSettings().escapeMode(Entities.EscapeMode.xhtml);

            o = parse(doc, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return o;
    }
    
    protected abstract TDocument parse(Document doc, String url);
}
