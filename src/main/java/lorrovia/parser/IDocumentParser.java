/*
 * Loads a single page and returns the document parsed from it.
 */
package lorrovia.parser;

public interface IDocumentParser<TDocument> {
	TDocument load(String href);
}
