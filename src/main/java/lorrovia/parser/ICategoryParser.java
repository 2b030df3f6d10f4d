/*
 * Appends a page's items to a list and returns the next page URL.
 */
package lorrovia.parser;

import java.net.ConnectException;
import java.util.List;

public interface ICategoryParser<TDocument> {
    String load(String url, List<TDocument> documents) throws ConnectException;
}
