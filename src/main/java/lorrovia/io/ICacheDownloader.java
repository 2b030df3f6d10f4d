/*
 * Downloader that also keeps fetched content in local files, keyed by URL.
 */
package lorrovia.io;

public interface ICacheDownloader extends IDownloader {

    String cache(String url) throws Exception;

    String getCacheFilePath(String url);
}
