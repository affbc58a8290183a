/*
 * Static string helpers: an empty check that counts null as empty, a fallback for empty text,
 * lower-casing, and byte conversions in either the platform default charset or a charset named by
 * the caller.
 */
package tdh.com.util;

import java.nio.charset.Charset;

/**
 * 描述：字符串处理工具类
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 字符串为空时返回 replace，否则返回原字符串
	 */
	public static String isEmptyReplace(String str, String replace) {
		return isEmpty(str) ? replace : str;
	}

	/**
	 * Unlike isEmpty, this throws NullPointerException on null input.
	 */
	public static String toLowerCase(String str) {
		return str.toLowerCase();
	}

	/**
	 * 使用默认字符集将字节数组转换为字符串
	 */
	public static String byteArrayToString(byte[] bytes) {
		return new String(bytes);
	}

	/**
	 * 使用默认字符集将字符串转换为字节数组
	 */
	public static byte[] stringToByteArray(String str) {
		return str.getBytes();
	}

	/**
	 * 使用指定字符集将字符串转换为字节数组
	 */
	public static byte[] stringToByteArray(String str, String encoding) {
		// Charset.forName throws for an unknown or illegal charset name instead of falling back to
		// the default.
		return str.getBytes(Charset.forName(encoding));
	}
}
