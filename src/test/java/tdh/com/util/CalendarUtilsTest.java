/*
 * Checks CalendarUtils parsing and formatting of dates, month steps on yyyyMM text, and day
 * arithmetic. Day steps take dashed dates and return them without dashes. Empty or unparseable
 * text parses to null, and a null date formats as an empty string.
 */
package tdh.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class CalendarUtilsTest {

	@Test
	public void parseAndFormat() {
		Date d = CalendarUtils.strToDate("2024-03-05 08:09:10", CalendarUtils.DEFAULT_DATETIME_FORMAT);
		assertEquals("2024-03-05", CalendarUtils.formatDate(d));
		assertEquals("2024-03-05 08:09:10", CalendarUtils.formatDateTime(d));
		assertEquals("2024年03月05日", CalendarUtils.formatDateChinese(d));
		assertEquals("2024年03月05日 08时09分10秒", CalendarUtils.formatDatTimeChinese(d));
		assertEquals("", CalendarUtils.formatDate(null));
		assertNull(CalendarUtils.strToDate(""));
		assertNull(CalendarUtils.strToDate("not a date"));
	}

	@Test
	public void monthArithmetic() {
		// Month steps carry across the year boundary: 202412 goes to 202501 and back.
		assertEquals("202501", CalendarUtils.getNextMonth("202412"));
		assertEquals("202412", CalendarUtils.getPrevMonth("202501"));
		// getPeriodMonth gives the same month one year earlier.
		assertEquals("202303", CalendarUtils.getPeriodMonth("202403"));
	}

	@Test
	public void dayArithmetic() {
		// Day steps return yyyyMMdd: the year rolls over after December 31, and the day before
		// March 1 in 2024 is the leap day.
		assertEquals("20250101", CalendarUtils.getNextDay("2024-12-31"));
		assertEquals("20240229", CalendarUtils.getPrevDay("2024-03-01"));

		Date d = CalendarUtils.strToDate("2024-01-31");
		assertEquals("2025-01-31", CalendarUtils.formatDate(CalendarUtils.dateAdd(d, DateUnitEnum.YEAR, 1)));
		// Adding a month to January 31 clamps to the last day of February, the 29th in leap year
		// 2024.
		assertEquals("2024-02-29", CalendarUtils.formatDate(CalendarUtils.dateAdd(d, DateUnitEnum.MONTH, 1)));
		// January 31 plus 10 days runs 31 + 10 - 31 = 10 days into February.
		assertEquals("2024-02-10", CalendarUtils.formatDate(CalendarUtils.dateAdd(d, DateUnitEnum.DAY, 10)));
		// a null date counts from now
		assertEquals(CalendarUtils.formatDate(CalendarUtils.dateAdd(new Date(), DateUnitEnum.DAY, 1)),
				CalendarUtils.formatDate(CalendarUtils.dateAdd(null, DateUnitEnum.DAY, 1)));

		// dateDiff counts days as the first date minus the second, so February 2024 gives 29 one
		// way and -29 the other.
		assertEquals(29, CalendarUtils.dateDiff(CalendarUtils.strToDate("2024-03-01"), CalendarUtils.strToDate("2024-02-01")));
		assertEquals(-29, CalendarUtils.dateDiff(CalendarUtils.strToDate("2024-02-01"), CalendarUtils.strToDate("2024-03-01")));
	}
}
