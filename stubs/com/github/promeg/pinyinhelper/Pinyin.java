/*
 * Stand-in for TinyPinyin's Pinyin (not served): turns Chinese text into upper-case pinyin, reading
 * characters with pinyin4j and whole words with the dictionaries given to init.
 */
package com.github.promeg.pinyinhelper;

import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /* Words of the dictionaries given to the last init, and the length of the longest one. */
    private static Map<String, String[]> words = Collections.emptyMap();
    private static int longestWord = 0;

    private Pinyin() {
    }

    /**
     * An empty configuration; add dictionaries with Config.with(dict).
     */
    public static Config newConfig() {
        return new Config();
    }

    /**
     * From now on the words of the config's dictionaries are read as whole words.
     * A later init replaces the earlier dictionaries.
     */
    public static synchronized void init(Config config) {
        Map<String, String[]> merged = new HashMap<>();
        int longest = 0;
        if (config != null) {
            for (CnCityDict dict : config.dicts) {
                merged.putAll(dict.words());
                longest = Math.max(longest, dict.longestWord());
            }
        }
        words = merged;
        longestWord = longest;
    }

    /**
     * The first pinyin reading of one character, upper case without tone and with V for u-umlaut,
     * or the character itself when it is not a Chinese character.
     */
    public static String toPinyin(char c) {
        String[] readings;
        try {
            readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        if (readings == null || readings.length == 0) {
            return String.valueOf(c);
        }
        return readings[0];
    }

    /**
     * The pinyin of a text, one piece per character joined with separator. A run of characters
     * that is a dictionary word (longest first) takes the word's reading.
     */
    public static String toPinyin(String text, String separator) {
        Map<String, String[]> dict;
        int longest;
        synchronized (Pinyin.class) {
            dict = words;
            longest = longestWord;
        }
        List<String> pieces = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int taken = 0;
            for (int n = Math.min(longest, text.length() - i); n >= 2; n--) {
                String[] reading = dict.get(text.substring(i, i + n));
                if (reading != null) {
                    Collections.addAll(pieces, reading);
                    taken = n;
                    break;
                }
            }
            if (taken == 0) {
                pieces.add(toPinyin(text.charAt(i)));
                taken = 1;
            }
            i += taken;
        }
        return String.join(separator, pieces);
    }

    /**
     * The dictionaries to use.
     */
    public static final class Config {
        private final List<CnCityDict> dicts = new ArrayList<>();

        public Config with(CnCityDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
