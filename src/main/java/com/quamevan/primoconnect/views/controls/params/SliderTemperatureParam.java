package com.quamevan.primoconnect.views.controls.params;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;

import com.quamevan.primoconnect.R;

/**
 * Holds slider settings read from a TypedArray by raw index; the indices must follow the styleable
 * that produced the array.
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

    public SliderTemperatureParam(Context context, TypedArray a) {
        withIcon    = a.getBoolean(0, false);
        imageSrc    = a.getResourceId(1, 0);
        imageState  = a.getInteger(2, 0);
        minTitle    = a.getString(3);
        maxTitle    = a.getString(5);
        minTitleColor   = a.getColor(4, ContextCompat.getColor(context, R.color.text_blue));
        maxTitleColor   = a.getColor(6, ContextCompat.getColor(context, R.color.MainPrimoActivity_hot_water_color));
        progressDrawable= a.getResourceId(7, R.drawable.seekbar_temperature_progress);
        type            = a.getInteger(8, 0);
        // Index 9 is skipped; min, max and reverse come from 10, 11 and 12.
        minValue= a.getInteger(10, 0);
        // Defaults of 0 and 100 match the ones used by SliderTemperatureControl.
        maxValue= a.getInteger(11, 100);
        reverseValues = a.getBoolean(12, false);
    }
}
