/*
 * Checks TinhTeDateParser.parse against calendars built relative to today: weekday names, words
 * for today and yesterday, day/month/year dates with two- or four-digit years, and null. assertDay
 * compares only year, day of year, hour and minute, so the seconds that Calendar.getInstance
 * leaves in the expected calendars never matter.
 */
package lorrovia.newsreader.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TinhTeDateParserTest {

	private static Calendar daysFromToday(int days, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		return calendar;
	}

	private static void assertDay(Calendar expected, Date actual) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(actual);
		assertEquals(expected.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), calendar.get(Calendar.DAY_OF_YEAR));
		assertEquals(expected.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(expected.get(Calendar.MINUTE), calendar.get(Calendar.MINUTE));
	}

	/** By Calendar.DAY_OF_WEEK, less one. */
	private static final String[] WEEKDAYS = { "Chủ nhật", "Thứ hai", "Thứ ba", "Thứ tư", "Thứ năm", "Thứ sáu", "Thứ bảy" };

	@Test
	public void weekdayNamesAreTheLatestSuchDayUpToToday() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Today's own weekday is today; the one before it was yesterday; the one after it, six days ago.
		assertDay(daysFromToday(0, 7, 30), TinhTeDateParser.parse(WEEKDAYS[today - 1] + ", 07:30"));
		// (today + 5) % 7 is the index of yesterday's weekday: on a Wednesday (4) it gives 2, the
		// entry for Calendar.TUESDAY. today % 7 is tomorrow's weekday, which the parser must place
		// six days back.
		assertDay(daysFromToday(-1, 10, 15), TinhTeDateParser.parse(WEEKDAYS[(today + 5) % 7] + ", 10:15"));
		// With no time part, midnight is expected.
		assertDay(daysFromToday(-6, 0, 0), TinhTeDateParser.parse(WEEKDAYS[today % 7]));
		// The entry at index 1 is Calendar.MONDAY; the days back to it, (today + 5) % 7, are 0 on
		// a Monday, 2 on a Wednesday and 6 on a Sunday.
		assertDay(daysFromToday(-((today + 5) % 7), 9, 0), TinhTeDateParser.parse("Thứ hai, 09:00"));
	}

	@Test
	public void todayAndYesterday() {
		assertDay(daysFromToday(0, 8, 5), TinhTeDateParser.parse("Hôm nay, 08:05"));
		assertDay(daysFromToday(-1, 21, 30), TinhTeDateParser.parse("Hôm qua lúc 21:30"));
	}

	@Test
	public void dayMonthYearWithTwoOrFourDigitYears() {
		Calendar expected = Calendar.getInstance();
		expected.set(2019, Calendar.MARCH, 24, 7, 0);
		// The two-digit year 19 is read as 2019, and the day comes before the month.
		assertDay(expected, TinhTeDateParser.parse("24/3/19 lúc 07:00"));
		expected.set(2021, Calendar.NOVEMBER, 5, 0, 0);
		assertDay(expected, TinhTeDateParser.parse("5/11/2021"));
	}

	@Test
	public void nullGivesNull() {
		assertNull(TinhTeDateParser.parse(null));
	}
}
