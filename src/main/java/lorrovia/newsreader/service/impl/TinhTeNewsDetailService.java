/*
 * Wires the shared detail-loading logic to the parser bound under the name TinhTeNewsDetailParser,
 * adding no behavior of its own.
 */
package lorrovia.newsreader.service.impl;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.newsreader.model.News;
import lorrovia.parser.IDocumentParser;

public class TinhTeNewsDetailService extends NewsDetailService {
    @Inject
    public TinhTeNewsDetailService(@Named("TinhTeNewsDetailParser") IDocumentParser<News> documentParser) {
        super(documentParser);
    }
}
