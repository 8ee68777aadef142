/*
 * Builds a spannable copy of a text in which every character that also occurs in the keyword is
 * colored red.
 */
package com.dalvidor.du.mumingge.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮.
 */
public class FontMatchUtil {

    /**
     * text 中凡是在 keyWord 里出现的字都标成红色; keyWord 为空时原样返回 text.
     */
    public static CharSequence getMatchText(String keyWord, String text) {
        if (TextUtils.isEmpty(keyWord)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            // Matching is per character, not per substring: with keyWord "张三" and text "三张李",
            // characters 0 and 1 turn red and character 2 stays plain.
            if (keyWord.indexOf(text.charAt(i)) >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
