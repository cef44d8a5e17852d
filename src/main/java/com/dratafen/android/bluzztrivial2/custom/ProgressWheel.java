/*
 * Draws a circular timer. setProgress stores a sweep in degrees and setText stores a label. Each
 * setter calls invalidate, so onDraw repaints the arc and the centred text from the current
 * fields. All sizes are worked out at draw time from the view's smaller side, so the wheel scales
 * with its layout.
 */
package com.dratafen.android.bluzztrivial2.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dratafen.android.bluzztrivial2.R;

/**
 * The answer timer: an arc of the given degrees, clockwise from the top, around the given text.
 */
public class ProgressWheel extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.button_lightblue));
        textPaint.setColor(ContextCompat.getColor(context, R.color.dark_grey));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 360 is a full wheel.
     */
    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wheel fits inside the smaller side, and the stroke is a tenth of that side.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        arcPaint.setStrokeWidth(stroke);
        // A stroke is drawn centred on its path, so the rect is inset by half the stroke on every
        // side. For a 200×200 view the stroke is 20 and the bounds run from 10 to 190, so the
        // outer edge of the arc reaches 0 and 200.
        bounds.set((getWidth() - size + stroke) / 2f, (getHeight() - size + stroke) / 2f,
                (getWidth() + size - stroke) / 2f, (getHeight() + size - stroke) / 2f);
        // A start angle of -90 is twelve o'clock and a positive sweep runs clockwise, so a
        // progress of 180 fills the right half.
        canvas.drawArc(bounds, -90, progress, false, arcPaint);
        textPaint.setTextSize(size / 3f);
        // The baseline is moved down by half of ascent plus descent, which centres the text
        // vertically.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
