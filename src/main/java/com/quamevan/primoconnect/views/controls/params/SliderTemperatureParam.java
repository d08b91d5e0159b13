/*
 * Reads the stc attributes once into public fields, so a control can hand them to
 * SliderTemperatureControl.setView after the TypedArray is gone.
 */
package com.quamevan.primoconnect.views.controls.params;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;

import com.quamevan.primoconnect.R;

/**
 * Holds slider settings read from a TypedArray of the DrinkConfigControl styleable.
 */
public class SliderTemperatureParam {
    public boolean withIcon;
    public int imageSrc;
    public int imageState;
    public String minTitle;
    public String maxTitle;
    public int minTitleColor;
    public int maxTitleColor;
    public int progressDrawable;
    public int type;
    public int minValue;
    public int maxValue;
    public boolean reverseValues;

    /**
     * The context serves only to resolve the default title colours. The TypedArray is read here
     * but not recycled, so the caller keeps ownership of it.
     */
    public SliderTemperatureParam(Context context, TypedArray a) {
        withIcon    = a.getBoolean(R.styleable.DrinkConfigControl_stcWithIcon, false);
        imageSrc    = a.getResourceId(R.styleable.DrinkConfigControl_stcImageSrc, 0);
        imageState  = a.getInteger(R.styleable.DrinkConfigControl_stcImageState, 0);
        // getString yields null when the attribute is absent, and setView passes that null
        // straight to setText.
        minTitle    = a.getString(R.styleable.DrinkConfigControl_stcMinTitle);
        maxTitle    = a.getString(R.styleable.DrinkConfigControl_stcMaxTitle);
        minTitleColor   = a.getColor(R.styleable.DrinkConfigControl_stcMinTitleColor, ContextCompat.getColor(context, R.color.text_blue));
        maxTitleColor   = a.getColor(R.styleable.DrinkConfigControl_stcMaxTitleColor, ContextCompat.getColor(context, R.color.MainPrimoActivity_hot_water_color));
        progressDrawable= a.getResourceId(R.styleable.DrinkConfigControl_stcProgressDrawable, R.drawable.seekbar_temperature_progress);
        // type defaults to 0 and is later stored as the SeekBar tag; min and max default to 0 and
        // 100, giving a span of 100.
        type            = a.getInteger(R.styleable.DrinkConfigControl_stcType, 0);
        minValue= a.getInteger(R.styleable.DrinkConfigControl_stcMinValue, 0);
        maxValue= a.getInteger(R.styleable.DrinkConfigControl_stcMaxValue, 100);
        reverseValues = a.getBoolean(R.styleable.DrinkConfigControl_stcReverseValues, false);
    }
}
