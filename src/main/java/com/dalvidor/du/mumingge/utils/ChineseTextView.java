/*
 * A TextView subclass with only the XML inflation constructor, so layouts can declare it but code
 * cannot create it without attributes.
 */
package com.dalvidor.du.mumingge.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示中文选项 (男/女, 单字/双字等) 的 TextView.
 */
public class ChineseTextView extends AppCompatTextView {

    public ChineseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
