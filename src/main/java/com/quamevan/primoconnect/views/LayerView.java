package com.quamevan.primoconnect.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.quamevan.primoconnect.R;

/**
 * One bar of the temperature scale: a single child filling it, with a rounded background of its
 * own whose colour the control sets.
 */
public class LayerView extends LinearLayout {

    public LayerView(Context context) {
        super(context);
        GradientDrawable bar = new GradientDrawable();
        // 4 dp converted to pixels, so at xhdpi (density 2) the radius is 8 px.
        bar.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        bar.setColor(ContextCompat.getColor(context, R.color.layer_progress_gray));
        View child = new View(context);
        // The background belongs to the child, not to this layout, so colouring a bar means
        // colouring this drawable.
        child.setBackground(bar);
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
