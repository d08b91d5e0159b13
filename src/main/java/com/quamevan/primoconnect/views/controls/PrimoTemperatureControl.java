/*
 * Draws a vertical gauge of twenty coloured bars with a sliding indicator and a text readout, in a
 * hot or a cold variant chosen by an XML attribute. Construction reads the attributes, inflates
 * and binds the layout, loads the gradient colours and sets the limits and the readout placement.
 * The bars themselves are created only in a one-shot layout listener, once the container has a
 * height. setTemperatureValue clamps a reading and maps it to a target bar, then starts one of two
 * Handler runnables; these move a shared index one bar every 100 ms, recolouring bars and moving
 * the indicator until the target is reached. Detaching from the window cancels them.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.utilities.ConstUtils;
import com.quamevan.primoconnect.views.LayerView;
import com.quamevan.primoconnect.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrimoTemperatureControl extends RelativeLayout {

    @BindView(R.id.v_layers_container)
    LinearLayout vLayersContainer;

    @BindView(R.id.tv_temperature_value)
    TypeFaceTextView tvTemperatureValue;

    @BindView(R.id.tv_temperature_title)
    TypeFaceTextView tvTemperatureTitle;

    @BindView(R.id.iv_cold_indicator)
    ImageView ivColdIndicator;

    @BindView(R.id.v_cold_indicator_container)
    LinearLayout vColdIndicatorContainer;

    @BindView(R.id.iv_hot_indicator)
    ImageView ivHotIndicator;

    @BindView(R.id.v_hot_indicator_container)
    LinearLayout vHotIndicatorContainer;

    /**
     * True selects the hot colours, limits and placement. Only XML attributes set it, so the
     * single-argument constructor leaves it false.
     */
    private boolean isHotControl;
    private String title;
    /**
     * These defaults are replaced in initView by the hot or cold limits from ConstUtils.
     */
    private int mMaxTemperature = 30;
    private int mMinTemperature = 3;
    /**
     * Degrees covered by one bar, recomputed on each setTemperatureValue call.
     */
    float mLayerSteps;

    private static final int LAYERS_COUNT = 20;
    /**
     * Index of the topmost filled bar, where 0 is the top bar. The bars from here down to the last
     * one are coloured, so the starting value LAYERS_COUNT means that none are filled.
     */
    private int maxSelectedLayerIndex = LAYERS_COUNT;
    /**
     * Bar index the animation is heading for. setTemperatureValue writes it and both runnables
     * read it.
     */
    private int newMaxSelectedLayerIndex;

    /**
     * Position i holds the colour of bar i. Indexes up to LAYERS_COUNT - 1 are read, so the
     * gradient needs at least that many entries.
     */
    private List<Integer> temperatureColors;


    /**
     * A no-argument Handler uses the constructing thread's Looper, so the runnables run on the
     * thread that built the view and can touch views.
     */
    Handler mHandler = new Handler();

    /**
     * Fills bars upward. Each tick colours the bar at the index and moves the indicator onto it,
     * then steps the index up by one and reposts itself unless the target is reached. Going from
     * 20 to a target of 17 colours bars 19, 18 and 17 in three ticks, 100 ms apart.
     */
    Runnable mRaiseTemperatureUpdate = new Runnable() {
        public void run() {
            try {
                // On the first fill the index is still LAYERS_COUNT, which has no bar, so it steps
                // onto the last bar before colouring.
                if (maxSelectedLayerIndex >= LAYERS_COUNT) {
                    maxSelectedLayerIndex--;
                }

                ((GradientDrawable) ((LinearLayout) vLayersContainer.getChildAt(maxSelectedLayerIndex)).getChildAt(0).getBackground())
                        .setColor(temperatureColors.get(maxSelectedLayerIndex));

                tvTemperatureValue.setTextColor(temperatureColors.get(maxSelectedLayerIndex));

                // Top of the bar plus half the indicator height.
                int newThumbPosition = vLayersContainer.getChildAt(maxSelectedLayerIndex).getTop()
                        + (isHotControl ? ivHotIndicator.getHeight() / 2 : ivColdIndicator.getHeight() / 2);

                // Adds half the bar height and lifts the result by 5 px, which sets the
                // indicator's Y.
                float normalizedThumbPosition = (vLayersContainer.getChildAt(maxSelectedLayerIndex).getHeight() / 2) + newThumbPosition - 5;

                if (isHotControl) {
                    ivHotIndicator.setY(normalizedThumbPosition);
                } else {
                    ivColdIndicator.setY(normalizedThumbPosition);
                }

                // Returning here skips the repost at the end, and that is the only way the loop
                // stops.
                if (newMaxSelectedLayerIndex >= maxSelectedLayerIndex) {
                    return;
                }

                if (maxSelectedLayerIndex > 0) {
                    maxSelectedLayerIndex--;
                }

            } catch (Exception _ex) {
                String errorMessage = String.format("RAISE >> Exception with: maxSelectedLayerIndex: %s, newMaxSelectedLayerIndex: %s",
                        maxSelectedLayerIndex, newMaxSelectedLayerIndex);

                LogIt.writeToLog(errorMessage);
            }

            // This is reached after a step and also after a caught exception, so an exception also
            // schedules another tick 100 ms later.
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Empties bars downward. Each tick greys the bar at the index and moves the colour and
     * indicator to the bar below it, then steps down until that bar is the target. From 10 to a
     * target of 12 it greys bars 10 and 11 and stops with the index at 11, so bar 12 is the top
     * filled bar.
     */
    Runnable mReduceTemperatureUpdate = new Runnable() {
        public void run() {
            try {
                ((GradientDrawable) ((LinearLayout) vLayersContainer.getChildAt(maxSelectedLayerIndex)).getChildAt(0).getBackground())
                        .setColor(ContextCompat.getColor(getContext(), R.color.layer_progress_gray));

                // The last bar has no bar below it, so the readout colour and the indicator stay
                // on bar LAYERS_COUNT - 1.
                int selectedIndex = maxSelectedLayerIndex < LAYERS_COUNT - 1 ? maxSelectedLayerIndex + 1 : maxSelectedLayerIndex;

                tvTemperatureValue.setTextColor(temperatureColors.get(selectedIndex));

                int newThumbPosition = vLayersContainer.getChildAt(selectedIndex).getTop()
                        + (isHotControl ? ivHotIndicator.getHeight() / 2 : ivColdIndicator.getHeight() / 2);

                float normalizedThumbPosition = (vLayersContainer.getChildAt(selectedIndex).getHeight() / 2) + newThumbPosition - 5;

                if (isHotControl) {
                    ivHotIndicator.setY(normalizedThumbPosition);
                } else {
                    ivColdIndicator.setY(normalizedThumbPosition);
                }

                // Stops once the bar below the index is the target.
                if (newMaxSelectedLayerIndex - 1 <= maxSelectedLayerIndex) {
                    return;
                }

                if (maxSelectedLayerIndex < LAYERS_COUNT - 1) {
                    maxSelectedLayerIndex++;
                }

            } catch (Exception _ex) {
                String errorMessage = String.format("REDUCE >> Exception with: maxSelectedLayerIndex: %s, newMaxSelectedLayerIndex: %s",
                        maxSelectedLayerIndex, newMaxSelectedLayerIndex);

                LogIt.writeToLog(errorMessage);
            }

            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * With no AttributeSet, getAttr is skipped, so the control is built as a cold one with no
     * title.
     */
    public PrimoTemperatureControl(Context context) {
        super(context);

        initView();
    }

    public PrimoTemperatureControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        getAttr(context, attrs);

        initView();
    }

    public PrimoTemperatureControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getAttr(context, attrs);

        initView();
    }

    /**
     * Must run before initView, which branches on the hot flag. The TypedArray is recycled once
     * both values are read.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TemperatureControl);

        // The flag defaults to hot.
        isHotControl = typedArray.getBoolean(R.styleable.TemperatureControl_tcIsHot, true);
        title = typedArray.getString(R.styleable.TemperatureControl_tcTitle);

        typedArray.recycle();
    }

    /**
     * Picks the hot or the cold colour strings, parses each with Color.parseColor (which throws on
     * a malformed string) and reverses the list.
     */
    private void parseTemperatureColors() {
        String[] colorsToParse = isHotControl ? ConstUtils.gradientHot : ConstUtils.gradientCold;
        temperatureColors = new ArrayList<>(colorsToParse.length);

        for (String _colorStr : colorsToParse) {
            temperatureColors.add(Color.parseColor(_colorStr));
        }

        // After the reversal, the gradient's last colour goes to bar 0 at the top and its first
        // colour to the bottom bar.
        Collections.reverse(temperatureColors);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_primo_temperature_control, this, true);

        ButterKnife.bind(this);

        parseTemperatureColors();

        if (isHotControl) {
            tvTemperatureValue.setTextColor(ContextCompat.getColor(getContext(), R.color.MainPrimoActivity_hot_water_color));
            vHotIndicatorContainer.setVisibility(View.VISIBLE);
            setMaxTemperature(ConstUtils.MAX_TEMPERATURE_HOT_WATER);
            setMinTemperature(ConstUtils.MIN_TEMPERATURE_HOT_WATER);
            ((RelativeLayout.LayoutParams) tvTemperatureValue.getLayoutParams()).addRule(ALIGN_PARENT_LEFT);
            ((RelativeLayout.LayoutParams) tvTemperatureValue.getLayoutParams()).leftMargin = -(int) getResources().getDimension(R.dimen.extra_padding_x5);
        } else {
            tvTemperatureValue.setTextColor(ContextCompat.getColor(getContext(), R.color.MainPrimoActivity_cold_water_color));
            vColdIndicatorContainer.setVisibility(View.VISIBLE);
            setMaxTemperature(ConstUtils.MAX_TEMPERATURE_COLD_WATER);
            setMinTemperature(ConstUtils.MIN_TEMPERATURE_COLD_WATER);
            ((RelativeLayout.LayoutParams) tvTemperatureValue.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
            ((RelativeLayout.LayoutParams) tvTemperatureValue.getLayoutParams()).rightMargin = (int) getResources().getDimension(R.dimen.extra_padding_x10);
        }


        tvTemperatureTitle.setText(title);

        // The container has no size before its first layout, so the bars are sized and added in
        // this listener.
        vLayersContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every pass, so the listener removes itself first to run
                // its body only once.
                vLayersContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                tvTemperatureValue.setY(vLayersContainer.getY() - tvTemperatureValue.getHeight());

                if (isHotControl) {
                    tvTemperatureValue.setX(vLayersContainer.getX() +  tvTemperatureValue.getWidth() / 2);
                } else {
                    // The cold readout uses the container's X summed over its ancestors, shifted
                    // left by 20 px.
                    tvTemperatureValue.setX(getRelativeX(vLayersContainer) + tvTemperatureValue.getWidth() / 2 - 20);
                }

                // For example, a 400 px container gives 20 px per bar, 6 px of top and bottom
                // padding and a bar view height of 20 - 3 + 5 = 22 px.
                int parentHeight = vLayersContainer.getHeight();
                int layerHeight = parentHeight / (LAYERS_COUNT);
                int marginTop = (int) (layerHeight * 0.3);
                int elemetHeight = layerHeight - marginTop / 2;

                for (int index = 0; index < LAYERS_COUNT; index++) {
                    LayerView layer = new LayerView(getContext());
                    layer.setTag(index);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vLayersContainer.getWidth() - 40, elemetHeight + 5);
                    layer.setLayoutParams(lp);
                    layer.setPadding(0, marginTop, 0, marginTop);

                    vLayersContainer.addView(layer);
                }

                // Greys every new bar so the gauge starts empty, which matches the starting index
                // LAYERS_COUNT.
                reset();
            }
        });
    }

    /**
     * Adds up the X of the view and of each ancestor until the parent is the root view.
     */
    private float getRelativeX(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getX();
        else
            return myView.getX() + getRelativeX((View) myView.getParent());
    }

    public void setMaxTemperature(int maxTemperature) {
        this.mMaxTemperature = maxTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.mMinTemperature = minTemperature;
    }

    /**
     * Shows the reading and starts the animation toward its bar. A reading outside the limits
     * shows "ER" and is clamped to the nearer limit.
     */
    public void setTemperatureValue(int temperature) {
        if (temperature > mMaxTemperature) {
            temperature = mMaxTemperature;
            tvTemperatureValue.setText("ER");
        } else if (temperature < mMinTemperature) {
            temperature = mMinTemperature;
            tvTemperatureValue.setText("ER");
        } else {
            tvTemperatureValue.setText(String.format(getContext().getString(R.string.temperature_value), temperature));
        }

        if (isHotControl) {
            ivHotIndicator.setVisibility(View.VISIBLE);
        } else {
            ivColdIndicator.setVisibility(View.VISIBLE);
        }

        // After clamping, abs changes the value only if the limits allow negatives.
        temperature = Math.abs(temperature);

        int temperatureRange = mMaxTemperature - mMinTemperature;
        mLayerSteps = temperatureRange / (float) LAYERS_COUNT;

        // With limits 3 and 30 the step is 1.35, so a reading of 16 gives (16 - 3) / 1.35 = 9.6,
        // truncated to 9.
        newMaxSelectedLayerIndex = (int) ((temperature - mMinTemperature) / mLayerSteps);

        if (isHotControl) {
            // Hot bars count from the bottom, so 9 becomes 19 - 9 = 10.
            newMaxSelectedLayerIndex = (LAYERS_COUNT - 1) - newMaxSelectedLayerIndex;
        }

        // A hot reading at the maximum gives 19 - 20 = -1, which is raised to 0. A cold one gives
        // 20, which the next check lowers to 19.
        if (newMaxSelectedLayerIndex < 0) {
            newMaxSelectedLayerIndex = 0;
        }

        if (newMaxSelectedLayerIndex >= LAYERS_COUNT) {
            newMaxSelectedLayerIndex--;
        }

        // A higher index means fewer filled bars, so it reduces. An equal index starts nothing,
        // and a zero delay runs the first tick on the next loop pass.
        if (newMaxSelectedLayerIndex > maxSelectedLayerIndex) {
            mHandler.postDelayed(mReduceTemperatureUpdate, 0);
        } else if (newMaxSelectedLayerIndex < maxSelectedLayerIndex) {
            mHandler.postDelayed(mRaiseTemperatureUpdate, 0);
        }
    }

    /**
     * Greys only the bars that exist, so before the layout listener has added any it does nothing.
     */
    public void reset() {
        for (int i = 0; i < vLayersContainer.getChildCount(); i++) {
            View layer = vLayersContainer.getChildAt(i);
            ((GradientDrawable) ((LinearLayout) layer).getChildAt(0).getBackground())
                    .setColor(ContextCompat.getColor(getContext(), R.color.layer_progress_gray));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending callback and message, so neither runnable keeps posting or touches
        // views after detach.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(null);
        mHandler.removeCallbacks(mRaiseTemperatureUpdate);
        mHandler.removeCallbacks(mReduceTemperatureUpdate);
    }
}
