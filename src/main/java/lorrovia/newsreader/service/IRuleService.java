/*
 * A schedule service that also reports connection types for content and image downloads.
 */
package lorrovia.newsreader.service;

import lorrovia.framework.service.IScheduleService;

public interface IRuleService extends IScheduleService {
	/**
	 * One minute in milliseconds: 60 × 1000 = 60000.
	 */
	long MINUTE = 60 * 1000;

	String getContentConnectionType();

	String getImageConnectionType();

}
