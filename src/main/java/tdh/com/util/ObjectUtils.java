/*
 * Static null check helper; the private constructor blocks instances.
 */
package tdh.com.util;

/**
 * 描述：对象处理工具类
 */
public final class ObjectUtils {

	private ObjectUtils() {
	}

	public static boolean isNullObject(Object obj) {
		return obj == null;
	}
}
