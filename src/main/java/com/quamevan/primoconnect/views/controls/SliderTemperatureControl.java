/*
 * A RelativeLayout that inflates a titled temperature slider with an optional drink icon, and
 * converts between temperatures and the inner SeekBar's zero-based progress. Settings come either
 * from XML attributes, which getAttr reads before initView inflates and binds the views, or later
 * from a SliderTemperatureParam passed to setView, which also picks the progress drawable, the tag
 * and reversed mode. Every conversion uses the min and max fields, so those must be set before
 * setTemperatureValue or getProgress are used.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.TypeFaceTextView;
import com.quamevan.primoconnect.views.controls.params.SliderTemperatureParam;

/**
 * Wraps a SeekBar whose raw progress runs from 0 to the span between the min and max values;
 * getProgress and setTemperatureValue shift by mMinValue or, when reversed, count down from
 * mMaxValue.
 */
public class SliderTemperatureControl extends RelativeLayout {

    /**
     * Exposes the inner SeekBar so a host can replace its progress drawable, as
     * PrimoAddDrinkDialog does.
     */
    public SeekBar getTemperatureSeekBar() {
        return sbTemperatureValue;
    }

    @BindView(R.id.iv_drink_type) ImageViewState ivDrinkType;
    @BindView(R.id.sb_temperature_value) SeekBar sbTemperatureValue;
    @BindView(R.id.tv_min_title) TypeFaceTextView tvMinTitle;
    @BindView(R.id.tv_max_title) TypeFaceTextView tvMaxTitle;

    /**
     * Attribute values held from getAttr until initView applies them to the inflated views.
     */
    private boolean withIcon;
    private int imageSrc;
    private int imageState;
    private String minTitle;
    private String maxTitle;
    private int minTitleColor;
    private int maxTitleColor;
    private int mMinValue;
    private int mMaxValue;
    private boolean mReverseValues;


    /**
     * Skips getAttr, so min and max stay 0, the SeekBar max becomes 0 and the titles get null text
     * until setView is called.
     */
    public SliderTemperatureControl(Context context) {
        super(context);
        initView();
    }

    public SliderTemperatureControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        initView();
    }

    public SliderTemperatureControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(context, attrs);
        initView();
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SliderTemperatureControl);
        withIcon    = typedArray.getBoolean(R.styleable.SliderTemperatureControl_stcWithIcon, false);
        imageSrc    = typedArray.getResourceId(R.styleable.SliderTemperatureControl_stcImageSrc, 0);
        imageState  = typedArray.getInteger(R.styleable.SliderTemperatureControl_stcImageState, 0);
        minTitle    = typedArray.getString(R.styleable.SliderTemperatureControl_stcMinTitle);
        maxTitle    = typedArray.getString(R.styleable.SliderTemperatureControl_stcMaxTitle);
        minTitleColor = typedArray.getColor(R.styleable.SliderTemperatureControl_stcMinTitleColor, ContextCompat.getColor(getContext(), R.color.text_blue));
        maxTitleColor = typedArray.getColor(R.styleable.SliderTemperatureControl_stcMaxTitleColor, ContextCompat.getColor(getContext(), R.color.MainPrimoActivity_hot_water_color));

        // Only stores the bounds; initView later pushes their span into the SeekBar, so this has
        // to run before initView.
        setMinValue(typedArray.getInteger(R.styleable.SliderTemperatureControl_stcMinValue, 0));
        setMaxValue(typedArray.getInteger(R.styleable.SliderTemperatureControl_stcMaxValue, 100 ));
        typedArray.recycle();
    }

    private void initView() {
        // Inflates with attach set to true, so the views end up as children of this control, where
        // ButterKnife.bind looks for them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slider_temparature_control, this, true);
        ButterKnife.bind(this);

        // When withIcon is false, the icon keeps whatever visibility the layout gives it.
        if (withIcon) {
            ivDrinkType.setVisibility(View.VISIBLE);
            ivDrinkType.setImageResource(imageSrc);
            ivDrinkType.setState(imageState);
        }


        tvMinTitle.setText(minTitle);
        tvMinTitle.setTextColor(minTitleColor);

        tvMaxTitle.setText(maxTitle);
        tvMaxTitle.setTextColor(maxTitleColor);

        // The SeekBar runs over the span from min to max, so with min 30 and max 100 the raw
        // progress goes to 70 and getProgress reports at most 100.
        sbTemperatureValue.setMax(mMaxValue - mMinValue);

    }

    public int getMinValue() {
        return mMinValue;
    }

    /**
     * Stores the bound only. The SeekBar max is recomputed just in initView and setView, so a
     * later call changes the conversions but not the slider range.
     */
    public void setMinValue(int mMinValue) {
        this.mMinValue = mMinValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int mMaxValue) {
        this.mMaxValue = mMaxValue;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        sbTemperatureValue.setOnSeekBarChangeListener(listener);
    }

    public void setView(SliderTemperatureParam sliderTemperatureParam) {
        // Like initView, this only ever makes the icon visible and never hides one shown earlier.
        if (sliderTemperatureParam.withIcon) {
            ivDrinkType.setVisibility(View.VISIBLE);
            ivDrinkType.setImageResource(sliderTemperatureParam.imageSrc);
            ivDrinkType.setState(sliderTemperatureParam.imageState);
        }

        // SliderTemperatureParam defaults progressDrawable to the temperature gradient.
        sbTemperatureValue.setProgressDrawable(ContextCompat.getDrawable(getContext(), sliderTemperatureParam.progressDrawable));
        // The type becomes the SeekBar's tag, so a listener that receives only the SeekBar can
        // still read it.
        sbTemperatureValue.setTag(sliderTemperatureParam.type);

        tvMinTitle.setText(sliderTemperatureParam.minTitle);
        tvMinTitle.setTextColor(sliderTemperatureParam.minTitleColor);

        tvMaxTitle.setText(sliderTemperatureParam.maxTitle);
        tvMaxTitle.setTextColor(sliderTemperatureParam.maxTitleColor);

        setMinValue(sliderTemperatureParam.minValue);
        setMaxValue(sliderTemperatureParam.maxValue);

        // Recomputes the range from the new bounds; with min 0 and max 100 the raw progress runs
        // from 0 to 100.
        sbTemperatureValue.setMax(mMaxValue - mMinValue);
        mReverseValues = sliderTemperatureParam.reverseValues;
    }

    /**
     * Reversed example with min 30, max 100: temperature 40 gives progress 60 and getProgress
     * turns 60 back into 40.
     */
    public void setTemperatureValue(int temperatureValue) {
        // Forward example with min 30: temperature 40 gives raw progress 10. Values outside the
        // bounds are passed to SeekBar.setProgress, which clamps them to 0 and max.
        if(mReverseValues)
            sbTemperatureValue.setProgress(mMaxValue - temperatureValue);
        else
            sbTemperatureValue.setProgress(temperatureValue - mMinValue);
    }

    public boolean isReverseValues() {
        return mReverseValues;
    }

    /**
     * Returns a temperature, not raw progress, inverting whichever mapping setTemperatureValue
     * uses for the current mReverseValues.
     */
    public int getProgress() {
        return mReverseValues ?
               (mMaxValue - sbTemperatureValue.getProgress()) :
               (sbTemperatureValue.getProgress() + mMinValue);
    }

    /**
     * Maps by the forward rule only, whatever mReverseValues is: with min 30, temperature 30 gives
     * raw progress 0.
     */
    public void setProgress(int temperature) {
        sbTemperatureValue.setProgress(temperature - getMinValue());
    }
}
