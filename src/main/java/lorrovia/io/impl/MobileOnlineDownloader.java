/*
 * Performs the same download as OnlineDownloader but sends a fixed mobile-browser User-Agent, so
 * sites that vary by agent serve their mobile pages.
 */
package lorrovia.io.impl;

/**
 * Online downloader that presents itself as a mobile browser.
 */
public class MobileOnlineDownloader extends OnlineDownloader {
    @Override
    protected String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";
    }
}
