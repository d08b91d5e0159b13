/*
 * Draws a translucent fill clipped to the largest circle centred in the view, with the fill's top
 * edge set by a progress value kept within 0 to 100.
 */
package com.quamevan.primoconnect.views.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round vessel filled to a level from 0 to 100.
 */
public class BeerProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private int mProgress;

    public BeerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#6629B6F6"));
    }

    public int getBeerProgress() {
        return mProgress;
    }

    public void setBeerProgress(int progress) {
        // Out-of-range input is clamped before the redraw: for example, 150 becomes 100 and -5
        // becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The save and restore limit the circular clip to this fill, so drawing done later on the
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(mClip);
        // The fill's top is at height × (100 − progress) / 100; in a 200 px tall view, progress 25
        // puts it at 150, filling the bottom quarter.
        canvas.drawRect(0, getHeight() * (100 - mProgress) / 100f, getWidth(), getHeight(), mPaint);
        canvas.restore();
    }
}
