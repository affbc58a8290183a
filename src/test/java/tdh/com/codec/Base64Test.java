/*
 * Checks that Base64 encode and decode round-trip text, both in the platform default charset and
 * in a charset passed by name, where decoding must use the same charset as encoding.
 */
package tdh.com.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64Test {

    @Test
    public void roundTripInDefaultCharset() throws Exception {
        assertEquals("aGVsbG8=", Base64.encode("hello"));
        assertEquals("hello", Base64.decode("aGVsbG8="));
    }

    @Test
    public void roundTripInNamedCharset() throws Exception {
        String encoded = Base64.encode("中文", "GBK");
        assertEquals("1tDOxA==", encoded);
        assertEquals("中文", Base64.decode(encoded, "GBK"));
    }
}
