package com.dratafen.android.bluzztrivial2.custom.roundcornerprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dratafen.android.bluzztrivial2.R;

/**
 * A rounded bar filled from the left in proportion to progress / max, in the colour given by
 * android:color, over a light grey track.
 */
public class IconRoundCornerProgressBar extends View {

    /**
     * ResultGameActivityTest checks bar pixels against this exact value in its own TRACK constant,
     * so both must change together.
     */
    private static final int TRACK_COLOR = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int progressColor;
    private float max = 100f;
    private float progress;

    public IconRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a single attribute in the array, index 0 is android:color. Without it in the
        // layout, the bar fills in dark grey.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        progressColor = a.getColor(0, ContextCompat.getColor(context, R.color.dark_grey));
        a.recycle();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A max of 0 (a game without questions) leaves the bar empty; progress past max fills it.
        if (max > 0 && progress > 0) {
            // The fill keeps the track's height and radius and only moves its right edge. With
            // width 300, progress 7 and max 10, it ends at 210.
            rect.right = getWidth() * Math.min(1f, progress / max);
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
