/*
 * Reports whether images and full content may currently be downloaded.
 */
package lorrovia.newsreader.service;

public interface ILightService {
	boolean canDownloadImage();

	boolean canDownloadContent();
}
