/*
 * A seek bar for picking a drink capacity in steps of 10, with labels for the smallest, middle and
 * largest capacity of a drink type. setStepsValue reads those three capacities from ConstUtils and
 * sets the minimum and the range. setQuantityValue and getProgress then convert between capacity
 * and seek bar progress using that minimum.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.DrinkType;
import com.quamevan.primoconnect.utilities.ConstUtils;
import com.quamevan.primoconnect.views.TypeFaceTextView;

import java.util.List;

/**
 * <h1>Slider with capacity hints</h1>
 */
public class SliderCapacityHintControl extends RelativeLayout {

    @BindView(R.id.sb_capacity_value)
    SeekBar sbCapacityValue;

    @BindView(R.id.tv_capacity_min_step)
    TypeFaceTextView tvCapacityMinStep;

    @BindView(R.id.tv_capacity_step_2)
    TypeFaceTextView tvCapacityStep2;

    @BindView(R.id.tv_capacity_max_step)
    TypeFaceTextView tvCapacityMaxStep;

    /**
     * mMaxValue holds the maximum minus the minimum, not the maximum itself, so getMaxValue
     * returns the range.
     */
    private int mMinValue, mMaxValue;

    public int getMinValue() {
        return mMinValue;
    }

    public void setMinValue(int minValue) {
        this.mMinValue = minValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        // Subtracts the current minimum, so setMinValue must run first. For capacities 50 and 250
        // the range is 200 and the seek bar maximum is 20.
        this.mMaxValue = maxValue - getMinValue();
        sbCapacityValue.setMax(mMaxValue / 10);
    }

    public SliderCapacityHintControl(Context context) {
        super(context);

        initView();
    }

    public SliderCapacityHintControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public SliderCapacityHintControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TemperatureControl);

        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slider_capacity_control, this, true);

        ButterKnife.bind(this);

        // Starts with the capacities of the CONFIG drink type.
        setStepsValue(DrinkType.CONFIG);
    }

    public void setStepsValue(DrinkType _type) {
        // Only a non-empty list changes anything. Indexes 0 to 2 are read, so a list with fewer
        // than three entries throws.
        final List<Integer> list = ConstUtils.capacities.get(_type);

        if (null != list && !list.isEmpty()) {
            tvCapacityMinStep.setText(String.format(getContext().getString(R.string.AddDrink_capacity_format), list.get(0)));
            setMinValue(list.get(0));

            tvCapacityStep2.setText(String.format(getContext().getString(R.string.AddDrink_capacity_format), list.get(1)));

            tvCapacityMaxStep.setText(String.format(getContext().getString(R.string.AddDrink_capacity_format), list.get(2)));
            setMaxValue(list.get(2));
        }
    }

    public void setQuantityValue(int value) {
        // Integer division rounds down to a step: with a minimum of 50, 125 gives progress 7.
        sbCapacityValue.setProgress((value - getMinValue()) / 10);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        sbCapacityValue.setOnSeekBarChangeListener(listener);
    }

    public int getProgress() {
        // Reverses setQuantityValue: progress 7 with a minimum of 50 gives 120.
        return sbCapacityValue.getProgress() * 10 + getMinValue();
    }

    public void setControlType(int _attribute) {
        // Stores the value as the seek bar's tag, where a listener can read it from the SeekBar it
        // receives.
        sbCapacityValue.setTag(_attribute);
    }
}
