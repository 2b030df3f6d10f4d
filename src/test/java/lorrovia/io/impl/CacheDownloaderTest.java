/*
 * Tests CacheDownloader from end to end: how urls map to cache paths, that a file downloaded once
 * is served from the cache folder after the site has gone, and that a body cut off mid-transfer is
 * reported and never stored.
 */
package lorrovia.io.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

import lorrovia.android.framework.io.AbstractAndroidFileSystem;
import newssite.NewsSite;

public class CacheDownloaderTest {

	@Test
	public void cachePathOfUrls() {
		// getCacheFilePath needs no file system, so null is enough here.
		CacheDownloader downloader = new CacheDownloader(null, "cache");
		// Example: the scheme separator, the slashes, ? and = all became underscores while the
		// dots stayed, all under the folder name "cache".
		assertEquals("cache" + File.separator + "http_site.test_a_b.png_x_1",
				downloader.getCacheFilePath("http://site.test/a/b.png?x=1"));
		assertEquals("cache" + File.separator + "https_site.test_",
				downloader.getCacheFilePath("https://site.test/"));
		// A value without a scheme is returned unchanged, and null stays null.
		assertEquals("/local/file.png", downloader.getCacheFilePath("/local/file.png"));
		assertNull(downloader.getCacheFilePath(null));
	}

	@Test
	public void downloadsOnceThenServesTheCachedCopy() throws Exception {
		File site = Files.createTempDirectory("site").toFile();
		File folder = Files.createTempDirectory("cache").toFile();
		byte[] image = { 1, 2, 3, 4 };
		FileUtils.writeByteArrayToFile(new File(site, "i.png"), image);
		NewsSite server = NewsSite.start(site);
		String url = server.getAddress() + "i.png";

		CacheDownloader downloader = new CacheDownloader(new AbstractAndroidFileSystem(folder) {
		}, "cache");
		try {
			assertArrayEquals(image, IOUtils.toByteArray(downloader.download(url)));
			// The copy lands at the cache path, relative to the file system's folder.
			assertTrue(new File(folder, downloader.getCacheFilePath(url)).isFile());
		} finally {
			server.stop();
		}
		// The site is gone: both calls are answered from the folder.
		assertArrayEquals(image, IOUtils.toByteArray(downloader.download(url)));
		// For a url that is already cached, cache returns the same relative path without
		// contacting the site.
		assertEquals(downloader.getCacheFilePath(url), downloader.cache(url));
	}

	@Test
	public void aDownloadCutShortIsNotCached() throws Exception {
		// Port 0 takes any free loopback port; a raw socket lets the test control exactly how the
		// response ends.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// The first answer breaks off inside its chunk; the second is whole.
		new Thread(() -> {
			for (int answer = 0; answer < 2; answer++) {
				try (Socket socket = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					String line;
					// Reads the request headers up to the blank line that ends them and ignores
					// their content.
					while ((line = request.readLine()) != null && !line.isEmpty()) {
					}
					OutputStream out = socket.getOutputStream();
					// Starts a chunked response that announces a 4-byte chunk.
					out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\n".getBytes());
					// The first answer sends only 2 of the 4 bytes before the socket closes; the
					// second sends all four, then the zero-length chunk and the final line break.
					out.write(answer == 0 ? new byte[] { 1, 2 } : "\1\2\3\4\r\n0\r\n\r\n".getBytes());
				} catch (IOException e) {
				}
			}
		}).start();
		String url = "http://127.0.0.1:" + server.getLocalPort() + "/i.png";
		File folder = Files.createTempDirectory("cache").toFile();
		CacheDownloader downloader = new CacheDownloader(new AbstractAndroidFileSystem(folder) {
		}, "cache");
		// download has to read the whole body before returning, since the cut is expected to throw
		// here; fail's AssertionError is not an IOException, so this catch cannot hide it.
		try {
			downloader.download(url);
			fail("a cut download was served");
		} catch (IOException expected) {
		}
		// No file, not even a partial one, was left at the cache path.
		assertFalse(new File(folder, downloader.getCacheFilePath(url)).exists());
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, IOUtils.toByteArray(downloader.download(url)));
		server.close();
	}
}
