package vn.com.mimenix.common.util;

import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
	
	/**
	 * @return the lower-case hex MD5 of the text's UTF-8 bytes (32 chars)
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				int value = b & 0xff;
				if (value < 0x10) {
					hex.append('0');
				}
				hex.append(Integer.toHexString(value));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			VegaLog.e("StringUtil.md5: " + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			VegaLog.e("StringUtil.md5: " + e.getMessage());
		}
		return "";
	}
	
	/**
	 * @return true if the text is null or empty
	 */
	public static boolean isEmplty(String text) {
		return text == null || text.length() == 0;
	}
	
	/**
	 * @return true if the text is null or empty
	 */
	public static boolean checkStringIsemptyOrNull(String text) {
		return isEmplty(text);
	}
	
	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
