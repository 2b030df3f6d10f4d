/*
 * Read and write access to a model's URL string.
 */
package lorrovia.model;

public interface IUrl {
    String getUrl();

    void setUrl(String url);
}
