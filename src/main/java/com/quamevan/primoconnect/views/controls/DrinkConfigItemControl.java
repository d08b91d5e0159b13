/*
 * Builds one drink settings row from XML attributes: a title plus temperature and capacity
 * sliders. Each constructor reads the attributes in getAttr before initView inflates, binds and
 * applies them. When the user lets go of a slider, onStopTrackingTouch works out the drink and
 * setting from the seek bar's id and tag and posts the value on the app bus as an
 * OnSeekBarValueUpdatedBusEvent.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.otto.events.OnSeekBarValueUpdatedBusEvent;
import com.quamevan.primoconnect.views.TypeFaceTextView;
import com.quamevan.primoconnect.views.controls.params.SliderTemperatureParam;

public class DrinkConfigItemControl extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tv_drink_config_title)
    TypeFaceTextView tvDrinkConfigTitle;
    @BindView(R.id.stc_drink_config_temperature)
    SliderTemperatureControl stcDrinkConfigTemperature;
    @BindView(R.id.stc_drink_config_capacity)
    SliderCapacityHintControl stcDrinkConfigCapacity;

    /**
     * Reset to UNDEFINED on every touch release and read only within onStopTrackingTouch.
     */
    private ConfigControlType mControlType;
    private SliderTemperatureParam sliderTemperatureParam;
    private String mControlTitle;

    public DrinkConfigItemControl(Context context) {
        super(context);
        // No attributes: the slider gets the styleable's defaults and the row no title.
        getAttr(context, null);
        initView();
    }

    public DrinkConfigItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        initView();
    }

    public DrinkConfigItemControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttr(context, attrs);
        initView();
    }

    /**
     * Builds the slider parameters and the title from the DrinkConfigControl styleable; the
     * TypedArray is recycled only after both reads, since both use it.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrinkConfigControl);

        sliderTemperatureParam = new SliderTemperatureParam(context, typedArray);
        mControlTitle = typedArray.getString(R.styleable.DrinkConfigControl_stcTitle);

        typedArray.recycle();
    }

    private void initView() {
        // Inflating with attach set to true must come before bind so that the slider and title ids
        // exist; both steps depend on getAttr having already run.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_drink_config_item, this, true);
        ButterKnife.bind(this);

        setSliderControl();
        tvDrinkConfigTitle.setText(mControlTitle);
    }

    /**
     * Gives one outside listener to both sliders; it is set after initView has registered this
     * control.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        stcDrinkConfigTemperature.setOnSeekBarChangeListener(listener);
        stcDrinkConfigCapacity.setOnSeekBarChangeListener(listener);
    }

    /**
     * The capacity slider takes its type from the temperature parameters, so one styleable value
     * configures both sliders.
     */
    private void setSliderControl() {
        stcDrinkConfigTemperature.setView(sliderTemperatureParam);
        stcDrinkConfigCapacity.setControlType(sliderTemperatureParam.type);

        stcDrinkConfigTemperature.setOnSeekBarChangeListener(this);
        stcDrinkConfigCapacity.setOnSeekBarChangeListener(this);
    }

    public void setDrinkTemperature(int temperatureInc) {
        stcDrinkConfigTemperature.setTemperatureValue(temperatureInc);
    }

    public void setDrinkCapacity(int capacityInc) {
        stcDrinkConfigCapacity.setQuantityValue(capacityInc);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The seek bar's tag must be an Integer 1, 2 or 3, for hot, mix or cold. A null or non-Integer
     * tag makes the cast throw, and any other number leaves UNDEFINED, so nothing is posted. The
     * value sent is read from the control's getProgress, not from the argument. For example,
     * releasing the capacity bar tagged 2 while that control reports progress 5 posts MIX_CUP_SIZE
     * with 5.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int intToSend = 0;

        mControlType = ConfigControlType.UNDEFINED;
        switch (seekBar.getId()) {
            case R.id.sb_temperature_value:
                switch ((int) seekBar.getTag()) {
                    case 1:
                        mControlType = ConfigControlType.HOT_TEMPERATURE;
                        break;
                    case 2:
                        mControlType = ConfigControlType.MIX_TEMPERATURE;
                        break;
                    case 3:
                        mControlType = ConfigControlType.COLD_TEMPERATURE;
                        break;
                }
                intToSend = stcDrinkConfigTemperature.getProgress();
                break;

            case R.id.sb_capacity_value:
                switch ((int) seekBar.getTag()) {
                    case 1:
                        mControlType = ConfigControlType.HOT_CUP_SIZE;
                        break;
                    case 2:
                        mControlType = ConfigControlType.MIX_CUP_SIZE;
                        break;
                    case 3:
                        mControlType = ConfigControlType.COLD_CUP_SIZE;
                        break;
                }
                intToSend = stcDrinkConfigCapacity.getProgress();
                break;
        }

        if (mControlType != ConfigControlType.UNDEFINED) {
            LogIt.writeToLog(">>> Drink Config value: " + intToSend + " <<< " + mControlType + " >>>");
            AppBus.getBus().post(new OnSeekBarValueUpdatedBusEvent(mControlType, intToSend));
        }
    }

}
