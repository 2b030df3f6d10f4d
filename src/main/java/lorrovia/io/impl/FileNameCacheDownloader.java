package lorrovia.io.impl;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.io.FilenameUtils;

import lorrovia.io.IFileSystem;

public class FileNameCacheDownloader extends CacheDownloader {

    @Inject
    public FileNameCacheDownloader(IFileSystem fileSystem,
            @Named("cacheDir") String cacheDir) {
        super(fileSystem, cacheDir);
    }

    @Override
    public String getCacheFilePath(String url) {
        return cacheDir + File.separator
                + filterSpecialChar(FilenameUtils.getBaseName(url)) + "..."
                + filterSpecialChar(FilenameUtils.getExtension(url));
    }

    private String filterSpecialChar(String str) {
        // Only '?' is replaced; other characters stay in the file name.
        str = str.replace("?", "_");
        return str;
    }

}
