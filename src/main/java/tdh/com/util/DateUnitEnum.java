/*
 * Units that CalendarUtils.dateAdd maps to the Calendar field it shifts.
 */
package tdh.com.util;

/**
 * 描述：时间单位控制类
 */
public enum DateUnitEnum {
	YEAR, MONTH, DAY
}
