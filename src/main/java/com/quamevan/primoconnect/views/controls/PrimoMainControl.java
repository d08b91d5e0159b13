/*
 * A round indicator control that inflates its own layout, binds its children and registers itself
 * on the app bus. It drives a wave progress view through ProgressWaveTask while tracking a
 * PrimoControlState. The start, heating, stop and teardown methods each stop or tear down the task
 * held in mProgressTask before replacing or dropping it, and they move the state between IDLE,
 * STARTED, HEATING and STOPPED. setExtraHotState maps a temperature onto indicator states 0 to 2
 * and toggles a blinking mask while heating. Detaching from the window tears down any task and
 * unregisters from the bus, which pairs with the registration in initView.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.PrimoControlState;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.tasks.ProgressWaveTask;
import com.quamevan.primoconnect.utilities.ConstUtils;
import com.quamevan.primoconnect.utilities.HelperUtils;
import com.quamevan.primoconnect.views.ImageViewState;
import com.quamevan.primoconnect.views.wave.BeerProgressView;

public class PrimoMainControl extends RelativeLayout {

    private ProgressWaveTask mProgressTask;
    private boolean mIsDiscovery;

    /**
     * Set to IDLE in initView and then compared with equals in several methods, so every path
     * reads it as an object.
     */
    private PrimoControlState mControlState;

    /**
     * Stays 0 when the attribute is absent or when the single-argument constructor skips getAttr.
     */
    @DrawableRes
    private int mStateSelectorResource;


    @BindView(R.id.v_progress_wave_view)
    BeerProgressView vProgressWaveView;

    @BindView(R.id.iv_control_back_indicator)
    ImageView ivControlBackIndicator;

    @BindView(R.id.iv_control_indicator)
    ImageViewState ivControlIndicator;

    @BindView(R.id.iv_control_indicator_mask)
    ImageView ivControlIndicatorMask;

    @BindView(R.id.main_container)
    RelativeLayout mainContainer;

    /**
     * No attributes are read on this path, so mIsDiscovery stays false and the wave is set to 50
     * after layout.
     */
    public PrimoMainControl(Context context) {
        super(context);
        initView();
    }

    public PrimoMainControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        initView();

    }

    public PrimoMainControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(context, attrs);
        initView();
    }

    /**
     * Reads the PrimoFluidControl attributes, defaulting to resource 0 and to not being a
     * discovery control; the TypedArray is recycled once both values are read.
     */
    private void getAttr(Context context, AttributeSet attrs) {

        TypedArray attribs = context.obtainStyledAttributes(attrs, R.styleable.PrimoFluidControl);

        mStateSelectorResource = attribs.getResourceId(R.styleable.PrimoFluidControl_pfcStateSelector, 0);
        mIsDiscovery = attribs.getBoolean(R.styleable.PrimoFluidControl_pfcIsDiscovery, false);
        attribs.recycle();
    }

    public void initView() {
        inflate(getContext(), R.layout.layout_main_round_indicator_control, this);
        // Binding must follow the inflate, because the annotated fields are found among the
        // children that the inflate just added.
        ButterKnife.bind(this);
        AppBus.getBus().register(this);

        mControlState = PrimoControlState.IDLE;

        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run once; otherwise each layout
                // pass would shrink the container by another 20.
                mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // shrink the container to a square slightly narrower than its laid-out width
                int newSize = mainContainer.getWidth() - 20;

                // For example, a laid-out width of 300 gives a 280 by 280 square.
                mainContainer.getLayoutParams().width = newSize;
                mainContainer.getLayoutParams().height = newSize;
            }
        });

        ivControlIndicator.setImageResource(mStateSelectorResource);

        // Only non-discovery controls get an initial half-filled wave, and it waits for the first
        // layout so the view has a size.
        if (!mIsDiscovery) {
            vProgressWaveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    vProgressWaveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    vProgressWaveView.setBeerProgress(50);
                }
            });
        }
    }


    public void setControlIndicator(@DrawableRes int srcRes) {
        ivControlIndicator.setImageResource(srcRes);
        setControlIndicatorEnabled(true);
    }

    public void setControlIndicator(Drawable src) {
        ivControlIndicator.setImageDrawable(src);
        setControlIndicatorEnabled(true);
    }

    /**
     * Values above 2 are ignored; the callers here pass only 0, 1 or 2.
     */
    public void setControlUiState(int state) {
        if (state <= 2) setControlIndicatorState(state);
    }

    public void setDiscoveryControlUiState(int state) {

        if (state <= 2) setControlIndicatorState(state);
    }

    public void setControlIndicatorState(int state) {
        ivControlIndicator.setState(state);
        setControlIndicatorEnabled(true);

    }

    public void setControlIndicatorEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden indicator takes no space in the layout.
        ivControlIndicator.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void startProgress() {
        // Any running task is stopped first, so two tasks never drive the same wave view. In IDLE
        // stopProgress leaves a running task alone, so that one is stopped here.
        stopProgress(false);
        if (mProgressTask != null) {
            mProgressTask.stop(false);
        }

        mControlState = PrimoControlState.STARTED;

        LogIt.writeToLog("*** START PROGRESS ***", Log.INFO);

        // onPreExecute returns the task itself, which allows the chaining here before start.
        mProgressTask = new ProgressWaveTask(getContext(), vProgressWaveView).onPreExecute();

        mProgressTask.start();
    }


    public void startHeatingProgress() {
        // While already HEATING, repeated calls keep the current task instead of restarting it.
        if (!mControlState.equals(PrimoControlState.HEATING)) {

            mControlState = PrimoControlState.HEATING;

            if (mProgressTask != null) {
                // The old task is stopped with true, the value that stopProgress calls
                // withInitialValue.
                mProgressTask.stop(true);
                mProgressTask = null;
            }

            LogIt.writeToLog("*** START HEATING PROGRESS ***", Log.INFO);
            mProgressTask = new ProgressWaveTask(getContext(), vProgressWaveView).onPreExecute();
            mProgressTask.start();
        }
    }


    public void stopProgress(boolean withInitialValue) {
        // Acts only in states other than STOPPED and IDLE; the state becomes STOPPED only when a
        // task actually exists.
        if (!mControlState.equals(PrimoControlState.STOPPED) && !mControlState.equals(PrimoControlState.IDLE)) {

            LogIt.writeToLog("*** STOP PROGRESS ***", Log.INFO);

            if (mProgressTask != null) {

                mControlState = PrimoControlState.STOPPED;

                LogIt.writeToLog("*** PROGRESS STOPPED ***", Log.INFO);
                mProgressTask.stop(withInitialValue);
                mProgressTask = null;
            }
        }
    }

    /**
     * Unlike stopProgress, this ignores the current state and acts whenever a task exists.
     */
    public void tearDownProgress() {
        LogIt.writeToLog("*** KILL PROGRESS ***", Log.INFO);

        if (mProgressTask != null) {
            LogIt.writeToLog("*** PROGRESS KILLED ***", Log.INFO);

            mProgressTask.tearDown();
            mProgressTask = null;
            mControlState = PrimoControlState.STOPPED;
        }
    }

    public void reset() {
        // The indicator goes back to state 0 first; stopProgress then ends any active task without
        // the initial value.
        setControlUiState(0);
        stopProgress(false);
    }


    public boolean isRunning() {
        // Logs whether a task exists and whether it is running, then returns the second value.
        LogIt.writeToLog(String.format("Progress Running: (%s, %s)", (mProgressTask != null), (mProgressTask != null && mProgressTask.isRunning())));
        return (mProgressTask != null && mProgressTask.isRunning());
    }

    public void setExtraHotState(int temp, boolean inProgress) {

        LogIt.writeToLog(String.format("**********\nTEMP: %s,\nIN PROGRESS: %s,\nCONTROL STATE:%s\n**********", temp, inProgress, mControlState));

        if (inProgress) {
            // Entering HEATING here starts the blink once, and so does heating again after the
            // mask was cleared. Repeated in-progress calls do not reload the animation.
            if (!mControlState.equals(PrimoControlState.HEATING) || ivControlIndicatorMask.getVisibility() != VISIBLE) {
                mControlState = PrimoControlState.HEATING;
                startBlinkingAnimation();
            }
        }
        else {
            if (mControlState.equals(PrimoControlState.HEATING)) {
                ivControlIndicatorMask.setVisibility(GONE);
                ivControlIndicatorMask.clearAnimation();
            }
        }

        // A reading equal to boilingTemperature lands here, so this branch gives state 2 before
        // isBetween below is ever tried.
        if (temp >= PrimoManager.getInstance().getPrimoModel().boilingTemperature) {
            ivControlBackIndicator.setEnabled(false);
            LogIt.writeToLog("*** EXTRA HOT ***");
            setControlUiState(2);
        }
        else if (HelperUtils.isBetween(temp, ConstUtils.EXTRA_HOT_READY_MIN_LEVEL, PrimoManager.getInstance().getPrimoModel().boilingTemperature)) {
            ivControlBackIndicator.setEnabled(true);
            setControlUiState(1);
        }
        else {
            // While heating is in progress a low reading keeps the current state; only a finished
            // reading returns the control to IDLE.
            if (!inProgress) {
                setControlState(PrimoControlState.IDLE);
            }

            ivControlBackIndicator.setEnabled(true);
            setControlUiState(0);
        }
    }

    /**
     * The mask is made visible before the blink starts so that the animation is seen.
     */
    private void startBlinkingAnimation() {

        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        ivControlIndicatorMask.setVisibility(VISIBLE);
        ivControlIndicatorMask.startAnimation(startAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tearing down the task here keeps it from driving a wave view that is no longer attached.
        tearDownProgress();
        AppBus.getBus().unregister(this);
    }

    private boolean isHeatingRunning() {
        return mControlState.equals(PrimoControlState.HEATING);
    }

    /**
     * Click listeners go to the back indicator instead of this layout, so
     * setControlIndicatorClickEnabled and setExtraHotState, by enabling or disabling that view,
     * decide whether clicks fire.
     */
    @Override
    public void setOnClickListener(OnClickListener mOnClickListener) {
        ivControlBackIndicator.setOnClickListener(mOnClickListener);
    }

    public PrimoControlState getControlState() {
        return mControlState;
    }

    /**
     * Only assigns the field, without starting or stopping any task.
     */
    public void setControlState(PrimoControlState mControlState) {
        this.mControlState = mControlState;
    }

    public void setControlIndicatorClickEnabled(boolean enabled){
        ivControlBackIndicator.setEnabled(enabled);
    }

    /**
     * Sets the wave level directly, outside of any ProgressWaveTask.
     */
    public void setProgressWaveViewProgress(int progress){
        vProgressWaveView.setBeerProgress(progress);
    }

}
