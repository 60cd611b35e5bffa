// Stand-in for SlantedTextView (com.haozhang.lib), not served by the registries here: draws its text on a
// coloured band slanted across the view's top-right corner.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String text = "";

    /**
     * Reads none of the layout's custom attributes (text, colours, mode), unlike the library's
     * SlantedTextView, which takes them from XML; here the band starts red with white text.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The band lies between the diagonal top-left → bottom-right and a parallel line nearer the
        // top-right corner.
        float t = Math.min(w, h) / 2f;
        band.reset();
        band.moveTo(0, 0);
        band.lineTo(t, 0);
        band.lineTo(w, h - t * h / w);
        band.lineTo(w, h);
        band.close();
        canvas.drawPath(band, bandPaint);

        float cx = (t + 2 * w) / 4f;
        float cy = (2 * h - t * h / w) / 4f;
        canvas.save();
        canvas.rotate((float) Math.toDegrees(Math.atan2(h, w)), cx, cy);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
