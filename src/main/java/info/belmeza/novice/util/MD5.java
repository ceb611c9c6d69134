/*
 * Thin alias that delegates MD5 hashing to MD5Utils.get32MD5Value.
 */
package info.belmeza.novice.util;

public class MD5 {

	public static String md5(String string) {
		return MD5Utils.get32MD5Value(string);
	}

}
