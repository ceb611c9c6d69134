/*
 * Hashes strings with SHA-1 and holds the shared lowercase hex encoder that MD5Utils also uses.
 */
package info.belmeza.novice.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要
 */
public class SHA1 {

    /**
     * UTF-8 字节的 SHA-1，40 位小写十六进制
     */
    public static String getDigestOfString(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes(Charset.forName("UTF-8")));
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask strips the sign extension from the shift. Byte 0xFF is -1, -1 >> 4 is still
            // -1, and & 0xf gives 15, printed as 'f'; forDigit emits lowercase letters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
