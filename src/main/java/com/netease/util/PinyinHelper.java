/*
 * Wraps pinyin4j with one shared output format, set once in the private constructor to lowercase
 * readings without tone marks, and reached through the synchronized getInstance. toPinyin walks
 * the text one char at a time and joins the readings.
 */
package com.netease.util;

import android.content.Context;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, used as a sort key for names.
 */
public class PinyinHelper {
    private static PinyinHelper sInstance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized PinyinHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PinyinHelper();
        }
        return sInstance;
    }

    /** Each Chinese character becomes its first pinyin reading; other characters stay. */
    public String toPinyin(Context context, String text) {
        // A null text gives an empty string instead of throwing; an empty text gives one too.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a char it has no reading for, such as a Latin letter
                // or a digit.
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // A char with several readings uses the first, so "A中" gives "Azhong"; the A keeps its
            // case because only readings are lowercased.
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
