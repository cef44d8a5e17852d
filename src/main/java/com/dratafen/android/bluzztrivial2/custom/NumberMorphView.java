package com.dratafen.android.bluzztrivial2.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dratafen.android.bluzztrivial2.R;

/**
 * Shows the countdown digit set by BluzzCountDownTimer, drawn large in the middle of the view.
 */
public class NumberMorphView extends View {

    /**
     * One Paint is kept and changed in onDraw, so drawing a digit allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;

    public NumberMorphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.dark_grey));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNextNumber(int number) {
        this.number = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is set on every draw, so the digit follows the view's current height. A view
        // 100 px tall gives a 60 px digit.
        paint.setTextSize(getHeight() * 0.6f);
        // The baseline goes half the glyph height below the centre, so the digit sits in the middle.
        canvas.drawText("" + number, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
