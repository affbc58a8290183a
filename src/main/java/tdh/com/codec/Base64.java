package tdh.com.codec;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

import tdh.com.util.StringUtils;

/**
 * Base64编码解码工具
 *
 */

public final class Base64 {
    private Base64() {
    }

    /**
     * One shared encoder and decoder serve every call; they keep state per instance, so the
     * methods that use them are synchronized.
     */
    private static BASE64Encoder encoder = new BASE64Encoder();

    private static BASE64Decoder decoder = new BASE64Decoder();

    /**
     * Base64解码，使用默认字符集
     * 
     * @param str
     *            要解码的字符串
     * @return 输出解码后的字符串
     * @throws IOException
     */
    public static synchronized String decode(String str) throws IOException {

        // Decodes with the sun.misc decoder, and the bytes become text through StringUtils with
        // the default charset, so the result depends on the platform encoding.
        return StringUtils.byteArrayToString(decoder.decodeBuffer(str));

    }

    /**
     * Base64编码，使用默认字符集
     * 
     * @param str
     *            被编码字符串
     * @return 编码后的字符串
     */
    public static synchronized String encode(String str) {
        /**
         * 第一步 将要编码的字符串转化为字节数组 第二步 利用Base64编码器将字节数组转化为字符串
         */
        return encoder.encode(StringUtils.stringToByteArray(str));

    }

    /**
     * Base64解码，结果使用指定字符集转换
     * 
     * @param str
     *            要解码的字符串
     * @param encoding
     *            字符集名称
     * @return 输出解码后的字符串
     * @throws IOException
     */
    public static synchronized String decode(String str, String encoding)
            throws IOException {
        return new String(decoder.decodeBuffer(str), encoding);
    }

    /**
     * Base64编码
     * 
     * @param str
     *            被编码字符串
     * @param encoding
     *            字符集名称
     * @return 编码后的字符串
     */
    public static synchronized String encode(String str, String encoding) {
        /**
         * 第一步 将要编码的字符串转化为字节数组 第二步 利用Base64编码器将字节数组转化为字符串
         */
        return encoder.encode(StringUtils.stringToByteArray(str, encoding));

    }
}
