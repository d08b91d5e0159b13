package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quamevan.primoconnect.R;

/**
 * Shows above the drink being mixed whether it is still heating or ready to pour. Hidden means
 * INVISIBLE, so that it keeps its size for the dashboard to place it.
 */
public class DrinkCommandIndicator extends TextView {

    public DrinkCommandIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden, in the heating look.
        hideAndReset();
    }

    public void setDrinkCommandVisibility(boolean ready) {
        // The look is set before the view is shown, so it never appears with the previous text or
        // colour.
        setLook(ready);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE rather than GONE, so the view keeps its layout size.
        setVisibility(View.INVISIBLE);
    }

    public void dismiss() {
        hideAndReset();
    }

    /** Hides it and returns it to the "heating" look. */
    public void hideAndReset() {
        hide();
        // Unlike hide(), this also returns the text and colour to the heating look.
        setLook(false);
    }

    private void setLook(boolean ready) {
        setText(ready ? R.string.DrinkCommand_ready : R.string.DrinkCommand_in_progress);
        setBackgroundColor(ContextCompat.getColor(getContext(),
                ready ? R.color.green_daily_goal_reached : R.color.MainPrimoActivity_hot_water_color));
    }
}
