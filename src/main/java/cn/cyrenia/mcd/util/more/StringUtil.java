/*
 * True only for a non-null string of at least one character, so " " passes.
 */
package cn.cyrenia.mcd.util.more;

public class StringUtil {
    public static boolean isNotNull(String s) {
        return s != null && s.length() > 0;
    }
}
