/*
 * Converts strings to numbers, treating empty input as "0", and formats numbers to strings with a
 * replacement for null. Every formatDouble overload funnels into the four-argument Double version.
 * The defaults are pattern "#0.00", an empty null replacement, and removeTail false.
 */
package tdh.com.util;

import java.text.DecimalFormat;

/**
 * 描述：数值处理工具类
 */
public final class NumericUtils {
	public static final String DEFAULT_VALUE = "0";
	/**
	 * At least one integer digit and exactly two decimals: 3.456 formats as "3.46", and 0.5 as
	 * "0.50".
	 */
	public static final String DEFAULT_PATTERN = "#0.00";

	private NumericUtils() {}

	public static boolean isNull(Number number) {
		return number == null;
	}

	public static Integer strToInt(String str) {
		// Empty input becomes 0 through the "0" default; text that is not a number still throws
		// NumberFormatException.
		return Integer.valueOf(StringUtils.isEmptyReplace(str, DEFAULT_VALUE));
	}

	public static Long strToLong(String str) {
		return Long.valueOf(StringUtils.isEmptyReplace(str, DEFAULT_VALUE));
	}

	public static Float strToFloat(String str) {
		return Float.valueOf(StringUtils.isEmptyReplace(str, DEFAULT_VALUE));
	}

	public static Double strToDouble(String str) {
		return Double.valueOf(StringUtils.isEmptyReplace(str, DEFAULT_VALUE));
	}

	public static String formatDouble(double d) {
		// Boxing routes primitive values into the same null-checked Double path.
		return formatDouble(Double.valueOf(d));
	}
	
	public static String formatDouble(double d, String pattern) {
		return formatDouble(Double.valueOf(d), pattern);
	}
	
	public static String formatDouble(double d, String pattern, String replaceStr) {
		return formatDouble(Double.valueOf(d), pattern, replaceStr);
	}

	public static String formatDouble(double d, String pattern, String replaceStr, boolean removeTail) {
		return formatDouble(Double.valueOf(d), pattern, replaceStr, removeTail);
	}

	public static String formatDouble(Double d) {
		return formatDouble(d, DEFAULT_PATTERN);
	}
	
	public static String formatDouble(Double d, String pattern) {
		return formatDouble(d, pattern, "");
	}
	
	public static String formatDouble(Double d, String pattern, String replaceStr) {
		return formatDouble(d, pattern, replaceStr, false);
	}

	public static String formatDouble(Double d, String pattern, String replaceStr, boolean removeTail) {
		if (isNull(d)) {
			return replaceStr;
		}

		// A new DecimalFormat uses the default locale's symbols and rounds half-even.
		DecimalFormat df = new DecimalFormat();
		df.applyPattern(pattern);
		if(removeTail) {
			return removeZero(df.format(d));
		} else {
			return df.format(d) ;
		}		
	}

	/**
	 * Trims trailing zeros only when the text has a decimal point, then drops a bare point.
	 * "12.50" gives "12.5", "3.00" gives "3", and "100" is left whole because it has no point.
	 */
	private static String removeZero(String str) {
		if(str.indexOf(".") < 0)
			return str;
		
		while(str.endsWith("0")) {
			str = str.substring(0, str.length() - 1);
		}

		if(str.endsWith(".")) {
			return str.substring(0, str.length() - 1);
		} else {
			return str;
		}
	}

    public static String intToStr(Integer i) {
    	return intToStr(i, "");
    }

	public static String intToStr(Integer i, String replace) {
		// A null value yields the caller's replacement text, which is empty by default.
		if (isNull(i)) {
			return replace;
		}

		return String.valueOf(i);
	}

    public static String longToStr(Long l) {
    	return longToStr(l, "");
    }

	public static String longToStr(Long l, String replace) {
		if (isNull(l)) {
			return replace;
		}

		return String.valueOf(l);
	}
}
