/*
 * Converts a display name into a sort and group key for contacts using pinyin4j. A non-empty tag
 * overrides the conversion. Otherwise the name becomes toneless pinyin, and a "#" is prepended
 * when the key does not start with a Latin letter. One eagerly built instance holds the shared
 * output format.
 */
package com.dordator.android.xz.app.xmpp;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于联系人按首字母分组
 */
public class CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        // WITHOUT_TONE drops the tone marks and digits, so both 张 and 章 yield "zhang".
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * tag 不为空时直接用它作分组键（如群组的 "@"）；否则返回 chs 的拼音（不带声调，非汉字原样保留），
     * 不以字母开头时前面加 "#"。
     */
    public String getSelling(String chs, String tag) {
        // Any non-empty tag wins outright. For example, a group passes "@" and gets "@" back
        // unchanged.
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        String selling;
        try {
            // The empty separator joins syllables with nothing between them, and true keeps
            // non-Chinese characters, so "3号" becomes "3hao".
            selling = PinyinHelper.toHanYuPinyinString(chs, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            selling = chs;
        }
        // The key "3hao" fails this check and becomes "#3hao", which puts names that start with a
        // digit or symbol under "#".
        if (!selling.matches("^[A-Za-z].*")) {
            selling = "#" + selling;
        }
        return selling;
    }
}
