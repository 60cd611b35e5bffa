// Stand-in for MarqueeView (com.marquee.dingrui.marqueeviewlib), not served by the registries here: a
// single-line TextView whose text scrolls sideways without end.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeView extends AppCompatTextView {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /** Shows {@code content} and keeps it scrolling. */
    public void setContent(String content) {
        setText(content);
        setSelected(true);
    }
}
