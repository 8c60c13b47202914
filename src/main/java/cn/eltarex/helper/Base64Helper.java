/*
 * Converts strings to and from single-line Base64, taking the UTF-8 bytes of the text.
 */
package cn.eltarex.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Helper {

    public static String encodeWord(String word) throws UnsupportedEncodingException {
        return Base64.encodeToString(word.getBytes("utf-8"), Base64.NO_WRAP);
    }

    public static String decodeWord(String codedWord) throws UnsupportedEncodingException {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException; the decoded
        // bytes are read back as UTF-8.
        return new String(Base64.decode(codedWord, Base64.NO_WRAP), "utf-8");
    }
}
