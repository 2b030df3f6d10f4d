package lorrovia.io.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

import lorrovia.android.framework.io.AbstractAndroidFileSystem;
import newssite.NewsSite;

public class CacheDownloaderTest {

	@Test
	public void cachePathOfUrls() {
		CacheDownloader downloader = new CacheDownloader(null, "cache");
		assertEquals("cache" + File.separator + "http_site.test_a_b.png_x_1",
				downloader.getCacheFilePath("http://site.test/a/b.png?x=1"));
		assertEquals("cache" + File.separator + "https_site.test_",
				downloader.getCacheFilePath("https://site.test/"));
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
			assertTrue(new File(folder, downloader.getCacheFilePath(url)).isFile());
		} finally {
			server.stop();
		}
		// The site is gone: both calls are answered from the folder.
		assertArrayEquals(image, IOUtils.toByteArray(downloader.download(url)));
		assertEquals(downloader.getCacheFilePath(url), downloader.cache(url));
	}
}
