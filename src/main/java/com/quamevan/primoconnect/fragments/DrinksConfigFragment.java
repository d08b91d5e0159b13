/*
 * Shows and edits the drink settings held in PrimoManager's model: temperature and cup size for
 * hot, mix and cold water, the daily target, and whether hot water counts toward it. Each user
 * change becomes a request sent through PrimoManager.setParameters. vDisableView is made visible
 * with the request and stays until a model-update bus event, setUiData or onResume hides it. Bus
 * events arrive only between onStart and onStop, where BaseFragment registers and unregisters the
 * fragment. setUiData redraws every control from the model.
 */
package com.quamevan.primoconnect.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.otto.Subscribe;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeMixWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetIncludeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureMixWaterRequest;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.PrimoModel;
import com.quamevan.primoconnect.otto.events.OnSeekBarValueUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnBeverageSettingsUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnPrimoModelUpdatedBusEvent;
import com.quamevan.primoconnect.views.TypeFaceTextView;
import com.quamevan.primoconnect.views.controls.DrinkConfigItemControl;

import java.text.DecimalFormat;
import java.util.Locale;

public class DrinksConfigFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.v_scroll_root)
    NestedScrollView vScrollRoot;
    @BindView(R.id.dc_hot_config_control)
    DrinkConfigItemControl dcHotConfigControl;
    @BindView(R.id.dc_mix_config_control)
    DrinkConfigItemControl dcMixConfigControl;
    @BindView(R.id.dc_cold_config_control)
    DrinkConfigItemControl dcColdConfigControl;
    @BindView(R.id.tv_progress_value)
    TypeFaceTextView tvProgressValue;
    @BindView(R.id.sb_daily_goal_value)
    SeekBar sbDailyGoalValue;
    @BindView(R.id.sb_include_daily_hot_water)
    SwitchButton sbIncludeDailyHotWater;
    @BindView(R.id.v_disable_view)
    LinearLayout vDisableView;

    /**
     * Kept as a field so setUiData can detach and reattach it; sends the switch's new state
     * through PrimoManager.setParameters as a SetDailyTargetIncludeHotWaterRequest.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.sb_include_daily_hot_water:
                    SetDailyTargetIncludeHotWaterRequest dailyTargetIncludeHotWaterRequest =
                            new SetDailyTargetIncludeHotWaterRequest(buttonView.isChecked());
                    PrimoManager.getInstance().setParameters(dailyTargetIncludeHotWaterRequest);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drinks_configuration, container, false);
        ButterKnife.bind(this, view);

        sbDailyGoalValue.setOnSeekBarChangeListener(this);
        // The seek bar counts half-unit steps, so progress is twice the daily target: a target of
        // 1.5 gives progress 3, and the cast truncates any finer fraction.
        sbDailyGoalValue.setProgress((int) (PrimoManager.getInstance().getPrimoModel().dailyTarget * 2.0f));
        // Placing the label needs the seek bar's measured width, which is zero before layout, so
        // this waits for the first layout pass and removes itself so that it runs once.
        sbDailyGoalValue.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sbDailyGoalValue.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                setProgressHintPosition(sbDailyGoalValue, sbDailyGoalValue.getProgress());
            }
        });

        sbIncludeDailyHotWater.setOnCheckedChangeListener(mOnCheckedChangeListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the screen always clears vDisableView, even if an earlier request has had
        // no reply.
        vDisableView.setVisibility(View.GONE);
    }

    /**
     * Can be called before onCreateView, when the bound views are still null; then there is
     * nothing to cover yet, and onResume leaves the controls uncovered.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && vDisableView != null) {
            vDisableView.setVisibility(View.VISIBLE);
            // Posted so the scroll runs later on the UI thread's message queue rather than inside
            // this callback.
            vScrollRoot.post(new Runnable() {
                @Override
                public void run() {
                    vScrollRoot.smoothScrollTo(0, 0);
                }
            });
        }
    }

    private void setProgressHintPosition(SeekBar seekBar, int progress) {
        // Maps progress onto the usable track, which is the width minus a thumb offset at each
        // end, and multiplies before the integer division. With width 500, thumb offset 20, max 10
        // and progress 3, val is 460 × 3 / 10 = 138, and the label's x is the bar's x plus 138
        // plus 10.
        int val = (seekBar.getWidth() - 2 * seekBar.getThumbOffset()) * progress / seekBar.getMax();
        // The label shows half the progress with at most one decimal and an L suffix: progress 3
        // shows 1.5L, and progress 4 shows 2L.
        tvProgressValue.setText(String.format(Locale.getDefault(), "%sL", new DecimalFormat("#.#").format(progress / 2.0f)));
        tvProgressValue.setX(seekBar.getX() + val + seekBar.getThumbOffset() / 2);
    }

    @Subscribe
    public void onBeverageSettingsUpdated(OnBeverageSettingsUpdatedBusEvent event) {
        // setUiData changes views, so it is routed onto the activity's UI thread instead of
        // running on whichever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUiData();
            }
        });
    }

    @Subscribe
    public void onPrimoModelUpdated(OnPrimoModelUpdatedBusEvent event) {
        // Every model update, successful or not, releases vDisableView. Only a failed update
        // redraws the controls from the stored model, so after a success they keep what the user
        // set.
        vDisableView.setVisibility(View.GONE);

        if (!event.isSuccess()) {
            setUiData();
        }
    }

    private void setUiData() {
        PrimoModel model = PrimoManager.getInstance().getPrimoModel();
        dcHotConfigControl.setDrinkTemperature(model.beverageSettings.getTempHotWater());
        dcHotConfigControl.setDrinkCapacity(model.beverageSettings.getCupSizeHotWater());

        dcMixConfigControl.setDrinkTemperature(model.beverageSettings.getTempMixWater());
        dcMixConfigControl.setDrinkCapacity(model.beverageSettings.getCupSizeMixWater());

        dcColdConfigControl.setDrinkTemperature(model.beverageSettings.getTempColdWater());
        dcColdConfigControl.setDrinkCapacity(model.beverageSettings.getCupSizeColdWater());

        // Uses the same doubling as onCreateView; when the value changes, setProgress calls
        // onProgressChanged, which moves the label.
        sbDailyGoalValue.setProgress((int) (model.dailyTarget * 2.0f));

        // The listener is detached around setChecked so that loading the stored value does not
        // send it back as a new SetDailyTargetIncludeHotWaterRequest.
        sbIncludeDailyHotWater.setOnCheckedChangeListener(null);
        sbIncludeDailyHotWater.setChecked(model.dailyTargetIncludeHotWater);
        sbIncludeDailyHotWater.setOnCheckedChangeListener(mOnCheckedChangeListener);

        vDisableView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_daily_goal_value:
                // Progress 0 is pushed up to 1, a minimum target of 0.5; that setProgress call
                // re-enters this method with 1, which then places the label.
                if (progress == 0) {
                    seekBar.setProgress(1);
                } else {
                    setProgressHintPosition(seekBar, progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_daily_goal_value:
                // Converts progress to the target and sends it in tenths: progress 3 gives 1.5,
                // sent as 15. The request goes out only when the finger lifts, not on each step of
                // the drag.
                float progress = seekBar.getProgress() / 2.0f;
                SetDailyTargetRequest dailyTargetRequest = new SetDailyTargetRequest((int) (progress * 10));
                vDisableView.setVisibility(View.VISIBLE);
                PrimoManager.getInstance().setParameters(dailyTargetRequest);
                break;
        }
    }

    @Subscribe
    public void onSeekBarValueUpdated(OnSeekBarValueUpdatedBusEvent event) {
        // Each OnSeekBarValueUpdatedBusEvent names the control that moved; its progress goes
        // unchanged into the matching temperature or cup-size request for hot, mix or cold water.
        BaseRequest request = null;

        switch (event.getControlType()) {
            case HOT_TEMPERATURE:
                request = new SetTargetTemperatureHotWaterRequest(event.getProgress());
                break;

            case HOT_CUP_SIZE:
                request = new SetCupSizeHotWaterRequest(event.getProgress());
                break;

            case MIX_TEMPERATURE:
                request = new SetTargetTemperatureMixWaterRequest(event.getProgress());
                break;

            case MIX_CUP_SIZE:
                request = new SetCupSizeMixWaterRequest(event.getProgress());
                break;

            case COLD_TEMPERATURE:
                request = new SetTargetTemperatureColdWaterRequest(event.getProgress());
                break;

            case COLD_CUP_SIZE:
                request = new SetCupSizeColdWaterRequest(event.getProgress());
                break;
        }

        vDisableView.setVisibility(View.VISIBLE);
        PrimoManager.getInstance().setParameters(request);
    }
}
