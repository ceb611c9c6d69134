/*
 * Hashes a string with MD5, reusing the package-private hex encoder in SHA1 to render the 16
 * digest bytes.
 */
package info.belmeza.novice.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String get32MD5Value(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            return SHA1.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so the checked
            // exception is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
