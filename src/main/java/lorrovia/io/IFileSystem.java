/*
 * File access by path string: existence checks, deletion, path resolution and byte streams, as
 * used by the caching downloaders.
 */
package lorrovia.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IFileSystem interface.
 */
public interface IFileSystem {

    boolean deleteFile(String path);

    boolean exists(String path);

    String getFullPath(String path);

    InputStream getInputStream(String url) throws IOException;

    OutputStream getOutputStream(String path) throws Exception;
}
