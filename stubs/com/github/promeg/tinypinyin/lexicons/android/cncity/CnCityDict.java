/*
 * Stand-in for TinyPinyin's CnCityDict (not served): a word dictionary so that names such as 重庆
 * or 厦门 get their word reading; its words come from pinyin4j's word table (pinyindb/multi_pinyin.txt).
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CnCityDict {

    private static final String WORD_TABLE = "/pinyindb/multi_pinyin.txt";

    /* Place names missing from pinyin4j's word table whose characters' first readings are wrong. */
    private static final String[] EXTRA_WORDS = {
            "长沙 (chang2,sha1)", "长治 (chang2,zhi4)", "长安 (chang2,an1)", "长宁 (chang2,ning2)",
            "长葛 (chang2,ge3)", "长垣 (chang2,yuan2)", "长汀 (chang2,ting1)", "天长 (tian1,chang2)",
            "单县 (shan4,xian4)", "洪洞 (hong2,tong2)", "那曲 (na4,qu1)",
    };

    private static CnCityDict instance;

    private final Map<String, String[]> words = new HashMap<>();
    private int longestWord = 0;

    private CnCityDict() {
        InputStream in = PinyinHelper.class.getResourceAsStream(WORD_TABLE);
        if (in == null) {
            throw new IllegalStateException("pinyin4j word table not found: " + WORD_TABLE);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                addLine(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + WORD_TABLE, e);
        }
        for (String line : EXTRA_WORDS) {
            addLine(line);
        }
    }

    /**
     * The one dictionary, loaded on first use.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    /**
     * Word to the pinyin of each of its characters (upper case, no tones).
     */
    public Map<String, String[]> words() {
        return Collections.unmodifiableMap(words);
    }

    public int longestWord() {
        return longestWord;
    }

    /* A line reads like "重庆 (chong2,qing4)". */
    private void addLine(String line) {
        int open = line.indexOf(" (");
        int close = line.lastIndexOf(')');
        if (open <= 0 || close < open) {
            return;
        }
        String word = line.substring(0, open).trim();
        String[] syllables = line.substring(open + 2, close).split(",");
        if (syllables.length != word.length()) {
            return;
        }
        for (int i = 0; i < syllables.length; i++) {
            String s = syllables[i].trim().replaceAll("[0-9]", "").replace("u:", "v");
            syllables[i] = s.toUpperCase(Locale.ROOT);
        }
        words.put(word, syllables);
        longestWord = Math.max(longestWord, word.length());
    }
}
