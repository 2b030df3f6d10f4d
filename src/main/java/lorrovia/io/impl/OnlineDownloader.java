/*
 * Opens an HttpURLConnection for each url, sets timeouts, redirect handling and an optional
 * User-Agent, and returns the response body stream once the status has been checked. Subclasses
 * change only the agent, by overriding getUserAgent.
 */
package lorrovia.io.impl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lorrovia.io.IDownloader;

/**
 * Downloads over HTTP(S), following redirects; a status of 400 or more is an error.
 */
public class OnlineDownloader implements IDownloader {
    /**
     * Milliseconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 30000;

    @Override
    public InputStream download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // HttpURLConnection follows redirects only within the same protocol, so an http-to-https
        // redirect comes back as its 3xx status, which passes the check below.
        connection.setInstanceFollowRedirects(true);
        String userAgent = getUserAgent();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        // This call sends the request and waits for the status line.
        int status = connection.getResponseCode();
        if (status >= 400) {
            // No stream is handed back on failure, so the connection is released here.
            connection.disconnect();
            throw new Exception("HTTP " + status + " for " + url);
        }
        // On success the connection stays open until the caller closes this stream.
        return connection.getInputStream();
    }

    /**
     * The User-Agent header sent, or null for the platform default.
     */
    protected String getUserAgent() {
        return null;
    }
}
