/*
 * Downloads through a local file cache. Each URL is mapped to a file path, and an existing file is
 * served directly. Otherwise the parent class's download is copied into that file by saveFile and
 * then reopened from disk. download returns a stream on the cached file, while cache only makes
 * sure the file exists and returns its path. Subclasses change the file naming by overriding
 * getCacheFilePath.
 */
package lorrovia.io.impl;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.io.ICacheDownloader;
import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;

/**
 * Download by getting file from cache first.
 */
public class CacheDownloader extends OnlineDownloader implements
        ICacheDownloader {

    private final Logger logger = Logger.getLogger(this.getClass());
    protected final IFileSystem fileSystem;
    protected String cacheDir;

    @Inject
    public CacheDownloader(IFileSystem fileSystem,
            @Named("cacheDir") String cacheDir) {
        this.fileSystem = fileSystem;
        this.cacheDir = cacheDir;
    }

    @Override
    public InputStream download(String url) throws Exception {
        String cacheFilePath = this.getCacheFilePath(url);
        InputStream inputStream, input;
        if (this.fileSystem.exists(cacheFilePath)) {
            this.logger.info("Load from cache " + cacheFilePath);
            inputStream = this.fileSystem.getInputStream(cacheFilePath);
        } else {
            input = super.download(url);
            this.saveFile(input, cacheFilePath);
            // Even a fresh download is read back from the cache file, because saveFile reads the
            // network stream to its end and closes it.
            inputStream = this.fileSystem.getInputStream(cacheFilePath);
        }
        return inputStream;
    }

    @Override
    public String getCacheFilePath(String url) {
        String path;
        if (url == null) {
            path = null;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            String urlFile = url.replaceAll("[^a-z0-9A-Z\\-\\.]+", "_");
            path = cacheDir + File.separator + urlFile;
        } else {
            path = url;
        }
        return path;
    }

    @Override
    public String cache(String url) throws Exception {
        String cacheFilePath = this.getCacheFilePath(url);
        InputStream input;
        // An existing file is never refreshed; only a missing one triggers a download.
        if (this.fileSystem.exists(cacheFilePath)) {
            this.logger.info("Load from cache " + cacheFilePath);
        } else {
            input = super.download(url);
            this.saveFile(input, cacheFilePath);
        }
        return cacheFilePath;
    }

    /**
     * Common logic to do when save file.
     */
    protected void saveFile(InputStream input, String cacheFilePath)
            throws Exception {
        // Both streams are closed even if copying fails; a failed save removes the partial file and
        // is rethrown, so nothing truncated stays cached.
        try {
            // save file if have not add to cache yet
            OutputStream output = this.fileSystem.getOutputStream(cacheFilePath);
            try {
                // copy the downloaded stream into the cache file
                byte[] buffer = new byte[1024];
                int len = 0;

                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
            } finally {
                output.close();
                if (input != null) {
                    input.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            input.close();
            this.fileSystem.deleteFile(cacheFilePath);
            throw e;
        }
    }
}
