/*
 * A radio button whose radio circle is removed in the constructor. Over its normal content it
 * draws a drawable set by resource id, square and centred in the view.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton without the radio circle that draws the drawable it is given, centred.
 */
public class RadioButtonCentered extends RadioButton {

    private Drawable mDrawable;

    public RadioButtonCentered(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }

    public void setRbButtonDrawable(@DrawableRes int resId) {
        mDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawable != null) {
            // The side is the smallest of the drawable's intrinsic width, the view's width and the
            // view's height. For example, a 48 px icon in a 100×40 view gets a side of 40, placed
            // at left 30 and top 0.
            int size = Math.min(Math.min(mDrawable.getIntrinsicWidth(), getWidth()), getHeight());
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            mDrawable.setBounds(left, top, left + size, top + size);
            mDrawable.draw(canvas);
        }
    }
}
