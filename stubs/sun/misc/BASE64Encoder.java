/*
 * Stand-in for the JDK 8 class sun.misc.BASE64Encoder, which left the JDK in Java 9.
 * Only the member that tdh.com.codec.Base64 calls; the work is handed on to java.util.Base64.
 */
package sun.misc;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        // Unlike the JDK class, there are no line breaks every 76 characters.
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
