/*
 * Stand-in for the JDK 8 class sun.misc.BASE64Decoder, which left the JDK in Java 9.
 * Only the member that tdh.com.codec.Base64 calls; the work is handed on to java.util.Base64,
 * whose MIME decoder also accepts text broken into lines.
 */
package sun.misc;

import java.io.IOException;

public class BASE64Decoder {

    public byte[] decodeBuffer(String str) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(str);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
