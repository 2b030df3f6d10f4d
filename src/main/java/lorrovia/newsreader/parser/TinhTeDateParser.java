package lorrovia.newsreader.parser;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class TinhTeDateParser.
 */
public class TinhTeDateParser {

	/** The date map. */
	static private Map<String, Integer> dateMap = new HashMap<String, Integer>();

	/** The previous date map. */
	static private Map<String, Integer> previousDateMap = new HashMap<String, Integer>();

	/**
	 * Parses the.
	 *
	 * @param dateStr the date str
	 * @return the date
	 */
	public static Date parse(String dateStr) {
		if (dateStr != null) {
			Date date = new Date();
			Calendar calendarSource = Calendar.getInstance();
			calendarSource.setTime(date);

			// Update day
			int day = 0;
			String key;
			Iterator<String> itr;
			// Keys are matched as case-sensitive substrings. HashMap order is unspecified, so if
			// several keys occur, which one wins is unspecified.
			itr = dateMap.keySet().iterator();
			while (itr.hasNext()) {
				key = itr.next();
				if (dateStr.contains(key)) {
					day = dateMap.get(key);
					break;
				}
			}

			if (day == 0) {
				boolean updatedDate = false;
				// Update year, month, day for the date is from old time
				itr = previousDateMap.keySet().iterator();
				while (itr.hasNext()) {
					key = itr.next();
					if (dateStr.contains(key)) {
						int daysPastInt = previousDateMap.get(key).intValue();
						calendarSource.add(Calendar.DAY_OF_MONTH, daysPastInt);
						updatedDate = true;
						break;
					}
				}

				if (!updatedDate) {
					// Get date dd/MM/yyyy or d/M/yy
					Pattern pattern = Pattern.compile("(\\d+)/(\\d+)/(\\d+)");
					Matcher matcher = pattern.matcher(dateStr);
					// Only the first d/m/y match is used. Two-digit years become 20xx, e.g.
					// 24/3/19 gives 24 March 2019.
					while (matcher.find()) {
						int d = new Integer(matcher.group(1));
						int m = new Integer(matcher.group(2));
						int y = new Integer(matcher.group(3));
						if (y < 100) {
							y = 2000 + y;
						}

						calendarSource.set(Calendar.DAY_OF_MONTH, d);
						calendarSource.set(Calendar.MONTH, m - 1);
						calendarSource.set(Calendar.YEAR, y);
						break;
					}
				}
			} else {
				// The latest such weekday up to today: the offset from today's weekday is always
				// zero or negative. For example, on a Tuesday (3), "Thứ năm" (5) gives 2-7 = -5 days.
				int daysPast = day - calendarSource.get(Calendar.DAY_OF_WEEK);
				if (daysPast > 0) {
					daysPast -= 7;
				}

				calendarSource.add(Calendar.DAY_OF_MONTH, daysPast);
			}

			// Update hour, minute
			Pattern pattern = Pattern.compile("(\\d{2}):(\\d{2})");
			Matcher matcher = pattern.matcher(dateStr);

			// With no hh:mm in the string the time becomes 00:00. Seconds and milliseconds keep
			// the values of the current time.
			int h = 0;
			int m = 0;
			if (matcher.find()) {
				h = new Integer(matcher.group(1));
				m = new Integer(matcher.group(2));
			}
			// Update datetime
			calendarSource.set(Calendar.HOUR_OF_DAY, h);
			calendarSource.set(Calendar.MINUTE, m);

			return calendarSource.getTime();
		}

		return null;
	}

	// Initial data
	static {
		dateMap.put("Chủ nhật", 1);
		dateMap.put("Thứ hai", 2);
		dateMap.put("Thứ ba", 3);
		dateMap.put("Thứ tư", 4);
		dateMap.put("Thứ năm", 5);
		dateMap.put("Thứ sáu", 6);
		dateMap.put("Thứ bảy", 7);

		previousDateMap.put("Hôm nay", 0);
		previousDateMap.put("Hôm qua", -1);
	}

}
