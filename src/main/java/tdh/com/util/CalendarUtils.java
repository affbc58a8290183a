/*
 * Date helpers that shift dates with GregorianCalendar and treat months as yyyyMM strings. They
 * parse and format with a new SimpleDateFormat on each call. Parsing returns null for empty or
 * unparseable text, and formatting returns an empty string for a null date. Day shifting reads
 * yyyy-MM-dd but writes yyyyMMdd.
 */
package tdh.com.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 描述：日历处理工具类
 */
public class CalendarUtils {
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	public static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";	
	public static final String CHINESE_DATE_FORMAT = "yyyy年MM月dd日";
	public static final String CHINESE_DATETIME_FORMAT = "yyyy年MM月dd日 HH时mm分ss秒";
	public static final String YEAR_MONTH_FORMAT = "yyyyMM";
	
	public static String getTimeInMillisStr() {
		Calendar ca = new GregorianCalendar();
		return String.valueOf(ca.getTimeInMillis());
	}

	public static int getDayOfNowWeek() {
		Calendar ca = new GregorianCalendar();

		return ca.get(Calendar.DAY_OF_WEEK);
	}

    public static String getNowMonth() {
        return formatDate(new Date(), YEAR_MONTH_FORMAT);
    }

    public static int getDayOfNowMonth() {
        Calendar ca = new GregorianCalendar();
        return ca.get(Calendar.DATE);
    }

    /**
     * 获取 month 的下个月
     * @param month 格式yyyyMM
     * @return 下个月
     */
    public static String getNextMonth(String month) {
        Calendar ca = new GregorianCalendar();
        // The day is set to 1 before the year and month. Otherwise a current day such as the 31st
        // could overflow a shorter target month and roll the result forward.
        ca.set(Calendar.DATE, 1);
        ca.set(Calendar.YEAR, Integer.valueOf(month.substring(0, 4)));
        // Calendar months are zero-based, so month 07 becomes 6; substring(4) takes every
        // character after the year.
        ca.set(Calendar.MONTH, Integer.valueOf(month.substring(4)) - 1);
        // Adding rolls the year, so month 12 gives month 01 of the following year.
        ca.add(Calendar.MONTH, 1);
        return formatDate(ca.getTime(), YEAR_MONTH_FORMAT);
    }

    /**
     * 获取 month 的上个月
     * @param month 格式yyyyMM
     * @return 上个月
     */
    public static String getPrevMonth(String month) {
        Calendar ca = new GregorianCalendar();
        ca.set(Calendar.DATE, 1);
        ca.set(Calendar.YEAR, Integer.valueOf(month.substring(0, 4)));
        ca.set(Calendar.MONTH, Integer.valueOf(month.substring(4)) - 1);
        ca.add(Calendar.MONTH, -1);
        return formatDate(ca.getTime(), YEAR_MONTH_FORMAT);
    }

    /**
     * 获取当前月份（参考 compareDay 比较哪边是当前月份）
     * @param compareDay 比较日期
     * @return 月份，格式yyyyMM
     */
    public static String getNowMonth(int compareDay) {
        Calendar ca = new GregorianCalendar();
        // For example, with compareDay 25 the 25th keeps the current month and the 26th returns
        // the next one.
        int day = ca.get(Calendar.DATE);
        // 如果大于参考日期month就自增
        if (day > compareDay) {
            ca.add(Calendar.MONTH, 1);
        }
        return formatDate(ca.getTime(), YEAR_MONTH_FORMAT);
    }

	public static String getPrevDay(String datetime) {
		Calendar ca = new GregorianCalendar();
		// Input is parsed with the default yyyy-MM-dd pattern, while the result uses yyyyMMdd
		// without separators.
		ca.setTime(strToDate(datetime));
		ca.add(Calendar.DATE, -1);

		return formatDate(ca.getTime(), "yyyyMMdd");
	}

	public static String getNextDay(String datetime) {
		Calendar ca = new GregorianCalendar();
		ca.setTime(strToDate(datetime));
		ca.add(Calendar.DATE, 1);

		return formatDate(ca.getTime(), "yyyyMMdd");
	}

	/**
	 * d1 - d2
	 * 
	 * @param d1
	 * @param d2
	 * @return DAY
	 */
    public static long dateDiff(Date d1, Date d2) {
        // Integer division by 86,400,000 ms truncates toward zero: 36 hours gives 1, and minus 36
        // hours gives -1.
        return (d1.getTime() - d2.getTime()) / 60 / 60 / 24 / 1000;
    }

	public static Date dateAdd(Date d, DateUnitEnum type, int num) {
		// A null date means shifting from the current time.
		if (ObjectUtils.isNullObject(d)) {
			d = new Date();
		}

		Calendar ca = new GregorianCalendar();
		ca.setTime(d);

		switch (type) {
		case YEAR:
			ca.add(Calendar.YEAR, num);
			break;
		case MONTH:
			ca.add(Calendar.MONTH, num);
			break;
		case DAY:
			ca.add(Calendar.DATE, num);
			break;
		// Any unit other than YEAR or MONTH shifts by days, the same as DAY.
		default:
			ca.add(Calendar.DATE, num);
			break;
		}
		return ca.getTime();
	}

	public static String getPeriodMonth(String mth) {
		// Subtracting 100 from the yyyyMM number lowers the year by one and keeps the month.
		return String.valueOf(Integer.valueOf(mth)-100);
	}

	public static Date strToDate(String str) {
		return strToDate(str, DEFAULT_DATE_FORMAT);
	}

	public static Date strToDate(String str, String format) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}

		// A fresh formatter per call means no SimpleDateFormat is shared, since that class is not
		// thread-safe. Parsing is lenient and stops at the first character it cannot use, so
		// trailing text such as a time is ignored.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}

    public static String formatDate(Date d) {
        return formatDate(d, DEFAULT_DATE_FORMAT);
    }

	public static String formatDateTime(Date d) {
		return formatDate(d, DEFAULT_DATETIME_FORMAT);
	}
    
    public static String formatDateChinese(Date d) {
        return formatDate(d, CHINESE_DATE_FORMAT);
    }

	public static String formatDatTimeChinese(Date d) {
		return formatDate(d, CHINESE_DATETIME_FORMAT);
	}

	public static String formatDate(Date d, String format) {
		if (d == null) {
			return "";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}
	
}
