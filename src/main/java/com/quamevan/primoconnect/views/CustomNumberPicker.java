/*
 * A plus/minus counter widget: it inflates a row of minus button, divider, value text, divider and
 * plus button, and keeps an integer value clamped to minValue..maxValue. Every change goes through
 * setValue, which clamps the value, multiplies it by multBy to get multValue, shows it with the
 * symbol appended and reports it to the listener; the buttons step the raw value by one. The
 * attribute constructor sets multBy and symbol first because setValue reads them. It sets the
 * maximum before the minimum because setMinValue calls setValue, which clamps against the maximum.
 */
package com.quamevan.primoconnect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;

public class CustomNumberPicker extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.bt_minus)
    ImageButton btMinus;
    @BindView(R.id.v_left_divider)
    View vLeftDivider;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.v_right_divider)
    View vRightDivider;
    @BindView(R.id.bt_plus)
    ImageButton btPlus;

    /**
     * value is the raw count inside the range; multValue is multBy times it, and is what gets
     * shown, returned and reported.
     */
    private int maxValue, minValue, value, steps, multBy, multValue;
    private OnCNPValueChangeListener mCnpValueChangeListener;
    private boolean solidButtons;
    private String symbol;

    /**
     * Returns the multiplied value: with multBy 5 and a raw value of 3 this gives 15.
     */
    public int getValue() {
        return multValue;
    }

    public CustomNumberPicker(Context context) {
        super(context);
        initViews();
    }

    public CustomNumberPicker(Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews();
        if (attrs != null) {
            final TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.CNumberPicker);
            setMultBy(typedArray.getInt(R.styleable.CNumberPicker_cnpMultBy, 1));
            setSteps(typedArray.getInt(R.styleable.CNumberPicker_cnpSteps, 1));
            // When the attribute is absent, the "" set in initViews is passed back unchanged.
            setSymbol(typedArray.hasValue(R.styleable.CNumberPicker_cnpSymbol) ? typedArray.getString(R.styleable.CNumberPicker_cnpSymbol) : symbol);

            setMaxValue(typedArray.getInt(R.styleable.CNumberPicker_cnpMaxValue, 100));
            setMinValue(typedArray.getInt(R.styleable.CNumberPicker_cnpMinValue, 0));
            setValue(typedArray.getInt(R.styleable.CNumberPicker_cnpValue, minValue));

            setSolidButtons(typedArray.getBoolean(R.styleable.CNumberPicker_cnpSolidButtons, false));
            typedArray.recycle();
        }
    }

    public CustomNumberPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_plus_minus_number_picker, this, true);
        ButterKnife.bind(this);

        // Starts empty so the display format never appends the text "null", and counts one to
        // one until a multiplier is set.
        symbol = "";
        multBy = 1;

        // The buttons count from the start; onClick ignores them while the picker is disabled.
        btMinus.setOnClickListener(this);
        btPlus.setOnClickListener(this);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;

        // The current value is reset to the new minimum each time; if the maximum is below it,
        // setValue clamps to the maximum instead.
        setValue(minValue);
    }

    /**
     * Example with range 0..100 and multBy 5: setValue(120) clamps to 100, stores multValue 500
     * and shows "500" plus the symbol. The listener is called on every call, even when the value
     * does not change.
     */
    public void setValue(int value) {
        if (value < minValue)// do not allow setting values out of allowed range
            value = minValue;
        if (value > maxValue)
            value = maxValue;

        this.multValue = multBy * value;
        this.value = value;
        this.tvValue.setText(String.format("%s%s", String.valueOf(this.multValue), this.symbol));

        if (mCnpValueChangeListener != null) {
            mCnpValueChangeListener.onValueChange(this.multValue);
        }
    }

    public void setMultValue(int multValue) {
        // Integer division truncates: with multBy 5, setMultValue(17) sets the raw value 3 and
        // shows 15; a multBy of 0 throws ArithmeticException here.
        int val = multValue / this.multBy;
        setValue(val);
    }
    /*
         OVERRIDDEN
     */

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btMinus.setOnClickListener(enabled ? this : null);
        btPlus.setOnClickListener(!enabled ? null : this);
    }

    @Override
    public void onClick(View v) {
        if (isEnabled())
            switch (v.getId()) {
                case R.id.bt_minus:
                    // The equality test is enough because setValue keeps value inside the range;
                    // the pre-decrement changes the field before setValue stores it again.
                    if (this.value != this.minValue) {
                        setValue(--this.value);
                    }
                    break;
                case R.id.bt_plus:
                    if (this.value != this.maxValue) {
                        setValue(++this.value);
                    }
                    break;
            }
    }

    /*
        OTHER
   */
    public void setViewColor(int color) {
        // The filter is set on the drawables the buttons hold now; a later setSolidButtons(false)
        // puts in new drawables without it.
        btPlus.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        btMinus.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        tvValue.setTextColor(color);
    }

    public void setDividersColor(int color) {
        vLeftDivider.setBackgroundColor(color);
        vRightDivider.setBackgroundColor(color);
    }

    public void setSolidButtons(boolean _solidButtons) {
        solidButtons = _solidButtons;
        // true keeps the drawables given by the layout; false switches both buttons to the plus
        // and minus images.
        if (!solidButtons) {
            btPlus.setImageResource(R.drawable.plus);
            btMinus.setImageResource(R.drawable.minus);
        }
    }

    public void setCnpValueChangeListener(OnCNPValueChangeListener _mCnpValueChangeListener) {
        mCnpValueChangeListener = _mCnpValueChangeListener;
    }

    public void setMultBy(int multBy) {
        // The shown and reported value is not recomputed here; the new factor takes effect from
        // the next setValue.
        this.multBy = multBy;
    }

    public void setSteps(final int steps) {
        this.steps = steps;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /*
        INTERFACE
     */
    public interface OnCNPValueChangeListener {
        void onValueChange(int value);
    }

}
