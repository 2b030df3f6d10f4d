/*
 * A Document that also exposes the url its content comes from.
 */
package lorrovia.model;

/**
 * A document found at a url.
 */
public interface UrlDocument extends Document {
    String getUrl();
}
