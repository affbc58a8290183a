/*
 * Checks NumericUtils turning text into boxed numbers, where empty or null text gives zero and bad
 * text throws NumberFormatException. Also checks number formatting with a default or given
 * pattern, a fallback text for null, and an option that drops trailing zeros.
 */
package tdh.com.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericUtilsTest {

	@Test
	public void textToNumbers() {
		assertEquals(Integer.valueOf(12), NumericUtils.strToInt("12"));
		assertEquals(Integer.valueOf(0), NumericUtils.strToInt(""));
		assertEquals(Long.valueOf(0), NumericUtils.strToLong(null));
		assertEquals(Float.valueOf(1.5f), NumericUtils.strToFloat("1.5"));
		assertEquals(Double.valueOf(2.25), NumericUtils.strToDouble("2.25"));
	}

	@Test(expected = NumberFormatException.class)
	public void badTextThrows() {
		NumericUtils.strToInt("abc");
	}

	@Test
	public void formatting() {
		// The default pattern keeps two decimals, so 3.14159 gives 3.14.
		assertEquals("3.14", NumericUtils.formatDouble(3.14159));
		assertEquals("3.1", NumericUtils.formatDouble(3.14159, "#0.0"));
		assertEquals("", NumericUtils.formatDouble((Double) null));
		assertEquals("-", NumericUtils.formatDouble(null, "#0.00", "-"));
		// With the last argument true trailing zeros go: 12.50 gives 12.5, 3.00 gives 3 without
		// its point, and a pattern with no decimals leaves 100 whole.
		assertEquals("12.5", NumericUtils.formatDouble(12.5, "#0.00", "", true));
		assertEquals("3", NumericUtils.formatDouble(3.0, "#0.00", "", true));
		assertEquals("100", NumericUtils.formatDouble(100.0, "#0", "", true));
		assertEquals("7", NumericUtils.intToStr(7));
		assertEquals("", NumericUtils.intToStr(null));
		assertEquals("n/a", NumericUtils.longToStr(null, "n/a"));
		assertEquals("8", NumericUtils.longToStr(8L));
	}
}
