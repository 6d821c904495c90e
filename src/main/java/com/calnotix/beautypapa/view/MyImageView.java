/*
 * An ImageView with only the XML-inflation constructor, which passes context and attributes
 * through unchanged.
 */
package com.calnotix.beautypapa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述:视频封面
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
