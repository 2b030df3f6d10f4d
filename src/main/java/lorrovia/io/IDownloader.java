/*
 * Turns a url into an open stream of its content and reports failures as any Exception.
 */
package lorrovia.io;

import java.io.InputStream;

/**
 * Opens the content at a url.
 */
public interface IDownloader {
    InputStream download(String url) throws Exception;
}
