/*
 * Runs the main dashboard screen: temperatures, the daily water goal, the main control, up to
 * three drink shortcuts and the mix-drink heating flow. onCreateView binds the views, builds drink
 * controls from the model, copies model values into the controls and starts PrimoManager's polling
 * tasks. After that, @Subscribe bus events drive updates: status events re-run setUiData on the UI
 * thread, and drink added or removed events reshape the drink row. Mix-drink state is split
 * between PrimoManager (the selected view and the mix status) and SPAppSettings (the stored index
 * and timestamp). clearMixDrinkStoredDataAndCallbacks resets all of them together.
 */
package com.quamevan.primoconnect.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SPAppSettings;
import com.quamevan.primoconnect.dialogs.PrimoAlertDialog;
import com.quamevan.primoconnect.enums.StatusTaskType;
import com.quamevan.primoconnect.logic.protocol.Requests.SetExtraHotRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.SetMixHeatingRequest;
import com.quamevan.primoconnect.logic.protocol.enums.MixStatus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.models.PrimoModel;
import com.quamevan.primoconnect.otto.events.OnDailyTargetChangeBusEvent;
import com.quamevan.primoconnect.otto.events.OnDrinkCommandBusEvent;
import com.quamevan.primoconnect.otto.events.OnNewDrinkAddedBusEvent;
import com.quamevan.primoconnect.otto.events.OnNewDrinkRemovedBusEvent;
import com.quamevan.primoconnect.otto.events.OnPrimoMainControlStateBusEvent;
import com.quamevan.primoconnect.otto.events.OnPrimoMainControlWaveProgressBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnDashboardUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnMixStatusUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnStatusUpdatedBusEvent;
import com.quamevan.primoconnect.views.controls.DrinkCommandIndicator;
import com.quamevan.primoconnect.views.controls.MyDrinkControl;
import com.quamevan.primoconnect.views.controls.PrimoDailyGoalControl;
import com.quamevan.primoconnect.views.controls.PrimoMainControl;
import com.quamevan.primoconnect.views.controls.PrimoTemperatureControl;

public class MainDashboardFragment extends BaseFragment {

    @BindView(R.id.v_daily_goal_control)
    PrimoDailyGoalControl vDailyGoalControl;
    @BindView(R.id.v_cold_temp_control)
    PrimoTemperatureControl vColdTempControl;
    @BindView(R.id.v_primo_main_control)
    PrimoMainControl vPrimoMainControl;
    @BindView(R.id.v_hot_temp_control)
    PrimoTemperatureControl vHotTempControl;
    @BindView(R.id.v_add_drink_control)
    MyDrinkControl vAddDrinkControl;
    @BindView(R.id.v_drinks_container)
    LinearLayout vDrinksContainer;
    @BindView(R.id.v_drinks_command_indicator)
    DrinkCommandIndicator vDrinksCommandIndicator;

    private Handler mMixDrinkCommandHandler = new Handler();
    /**
     * When run, it dismisses the mix indicator only if the indicator is shown, the mix status is
     * not UNDEFINED and a drink view is selected. It clears the stored mix data first.
     */
    private Runnable mMixDrinkCommandTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (vDrinksCommandIndicator.isShown()) {
                if (!PrimoManager.getInstance().getPrimoModel().mixStatus.equals(MixStatus.UNDEFINED) &&
                        PrimoManager.getInstance().getSelectedMixDrink() != null) {
                    clearMixDrinkStoredDataAndCallbacks();
                    vDrinksCommandIndicator.dismiss();
                }
            }
        }
    };

    private boolean mExtraHotProcessRunning = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_dashboard, container, false);
        // Binding has to come first, because every step below uses the bound view fields.
        ButterKnife.bind(this, view);
        vPrimoMainControl.setOnClickListener(mPrimoControlClickListener);
        if (vDrinksCommandIndicator.isShown()) {
            vDrinksCommandIndicator.hide();
        }
        // Drinks are added before setUiData runs, because setUiData may look up the selected mix
        // drink by its stored index in vDrinksContainer.
        setMyDrinks();
        setUiData();
        startTasks();
        return view;
    }

    /**
     * A click only turns extra-hot on. When the model already reports extra-hot, the click sends
     * nothing.
     */
    View.OnClickListener mPrimoControlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!PrimoManager.getInstance().getPrimoModel().isExtraHot) {
                SetExtraHotRequest setExtraHotRequest = new SetExtraHotRequest(true);
                PrimoManager.getInstance().setParameters(setExtraHotRequest);
            }
        }
    };

    private void setMyDrinks() {
        // Each drink is inserted at index 0, so the row ends up in reverse model order: myDrinks
        // [A, B, C] becomes container [C, B, A].
        for (MyDrinkModel drink : PrimoManager.getInstance().getPrimoModel().myDrinks) {
            addNewDrink(drink, false);
        }
    }

    /**
     * Status and water-consumption polling always start. Mix-status polling resumes only if a mix
     * task is still running; otherwise the mix status is reset to UNDEFINED and the stored
     * selection is cleared. Error polling starts 1500 ms later.
     */
    private void startTasks() {
        PrimoManager.getInstance().startStatusTask();
        PrimoManager.getInstance().startWaterConsumeTask();

        if (PrimoManager.getInstance().isMixDrinkTaskRunning()) {
            PrimoManager.getInstance().startMixStatusTask();
        } else {
            PrimoManager.getInstance().getPrimoModel().setMixStatus(MixStatus.UNDEFINED);
            clearMixDrinkStoredDataAndCallbacks();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PrimoManager.getInstance().startErrorTask();
            }
        }, 1500);
    }

    /**
     * Re-run on every status event, so each step must tolerate being repeated with unchanged model
     * values.
     */
    private void setUiData() {
        PrimoModel primoModel = PrimoManager.getInstance().getPrimoModel();

        vColdTempControl.setTemperatureValue(primoModel.coldTemperature);
        vHotTempControl.setTemperatureValue(primoModel.hotTemperature);
        vDailyGoalControl.setProgressMax(primoModel.dailyTarget);
        vDailyGoalControl.setDailyGoalProgress(primoModel.waterConsumed);

        vPrimoMainControl.setExtraHotState(primoModel.hotTemperature, primoModel.isExtraHot);

        // This branch covers an active mix that this device owns. If no drink view is selected
        // yet, the selection is rebuilt from the stored index. Otherwise the indicator is simply
        // refreshed from the current status.
        if (!primoModel.mixStatus.equals(MixStatus.UNDEFINED) && isMixDrinkInProcessMine()) {
            if (PrimoManager.getInstance().getSelectedMixDrink() == null && PrimoManager.getInstance().hasMyMixDrinks()) {
                // getChildAt returns null for an index outside the child range, so a stale or
                // cleared stored index skips the recovery.
                final View mixDrinkControl = vDrinksContainer.getChildAt(SPAppSettings.getSharedInstance().getMixDrinkIndex());
                if (mixDrinkControl != null) {
                    PrimoManager.getInstance().setSelectedMixDrink(mixDrinkControl);
                    // The 1000 ms delay lets the row lay out first. Passing true makes the layout
                    // listener call onMixStatusUpdated once the indicator is positioned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogIt.writeToLog(">>>>> onMixStatusUpdated INIT");
                            setMixHeatingIndicatorPosition(PrimoManager.getInstance().getSelectedMixDrink(), true);
                        }
                    }, 1000);

                }
            } else {
                LogIt.writeToLog(">>>>> onMixStatusUpdated");
                onMixStatusUpdated();
            }
        } else {
            // Only NONE and ERROR reset the indicator and the stored data. An UNDEFINED status, or
            // a mix owned elsewhere, leaves the UI unchanged here.
            if (primoModel.mixStatus.equals(MixStatus.NONE) || primoModel.mixStatus.equals(MixStatus.ERROR)) {
                vDrinksCommandIndicator.hideAndReset();
                clearMixDrinkStoredDataAndCallbacks();
            }
        }

        // The kind of status polling follows the model's extra-hot flag on every refresh.
        if (primoModel.isExtraHot) {
            PrimoManager.getInstance().setStatusTaskType(StatusTaskType.EXTRA_HOT);
        } else {
            PrimoManager.getInstance().setStatusTaskType(StatusTaskType.STANDARD);
        }
    }

    @Subscribe
    public void onDailyTargetChange(OnDailyTargetChangeBusEvent event) {
        // The values are read from the model, not from the event, which carries no data used here.
        vDailyGoalControl.setProgressMax(PrimoManager.getInstance().getPrimoModel().dailyTarget);
        vDailyGoalControl.setDailyGoalProgress(PrimoManager.getInstance().getPrimoModel().waterConsumed);
    }

    @Subscribe
    public void onNewDrinkAdded(OnNewDrinkAddedBusEvent event) {
        addNewDrink(event.getDrink(), true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the main control's progress when the fragment leaves the screen.
        vPrimoMainControl.tearDownProgress();
    }

    /**
     * Inserts a drink control at the front of the row and keeps at most three visible. When three
     * children already exist, the third is hidden before the insert. Example: [A, B, C] plus D
     * gives [D, A, B, C(gone)].
     */
    private void addNewDrink(MyDrinkModel drinkModel, boolean showAnimation) {
        MyDrinkControl drinkControl = new MyDrinkControl(getContext());
        drinkControl.populate(drinkModel);
        if (vDrinksContainer.getChildCount() == 3) {
            vDrinksContainer.getChildAt(2).setVisibility(View.GONE);
        }
        if (showAnimation) {
            // Called before the new view is inserted, so index 0 is still the previous newest
            // drink; an empty container has none to move.
            MyDrinkControl lastDrink = (MyDrinkControl) vDrinksContainer.getChildAt(0);
            if (lastDrink != null) {
                lastDrink.move();
            }
        }
        vDrinksContainer.addView(drinkControl, 0);

        // Inserting at index 0 shifts the selected mix drink one place. After 500 ms its index is
        // stored again and the indicator is moved to it.
        if (PrimoManager.getInstance().getSelectedMixDrink() != null && vDrinksCommandIndicator.isShown()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fixMixDrinkIndexPosition(false);
                }
            }, 500);
        }
    }

    @Subscribe
    public void onNewDrinkRemoved(OnNewDrinkRemovedBusEvent event) {
        // With four children the fourth is hidden. It is made visible again before the removal, so
        // three stay shown. Example: [D, A, B, C(gone)], remove position 1, gives [D, B, C].
        if (vDrinksContainer.getChildCount() == 4) {
            vDrinksContainer.getChildAt(3).setVisibility(View.VISIBLE);
        }
        // The event position indexes the container directly, so it must follow the container's
        // front-first order.
        vDrinksContainer.removeViewAt(event.getPosition());

        if (PrimoManager.getInstance().getSelectedMixDrink() != null && vDrinksCommandIndicator.isShown()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fixMixDrinkIndexPosition(false);
                }
            }, 500);
        }
    }

    /**
     * indexOfChild returns -1 when the selected view is no longer in the row, and that -1 is then
     * stored.
     */
    private void fixMixDrinkIndexPosition(boolean darkInProgress) {
        int mixDrinkIndex = vDrinksContainer.indexOfChild(PrimoManager.getInstance().getSelectedMixDrink());
        SPAppSettings.getSharedInstance().setMixDrinkIndex(mixDrinkIndex);
        setMixHeatingIndicatorPosition(PrimoManager.getInstance().getSelectedMixDrink(), darkInProgress);
    }

    @Subscribe
    public void onDrinkCommand(OnDrinkCommandBusEvent event) {
        // A new mix starts only when no mix status is known and the indicator is hidden; otherwise
        // an alert dialog is shown. The start stores the index and a timestamp in seconds, selects
        // the view, places the indicator, sends the drink's temperature and capacity, and marks
        // the model IN_PROGRESS.
        if (PrimoManager.getInstance().getPrimoModel().mixStatus.equals(MixStatus.UNDEFINED) &&
                !vDrinksCommandIndicator.isShown()) {
            int mixDrinkIndex = vDrinksContainer.indexOfChild(event.getDrinkView());
            SPAppSettings.getSharedInstance().setMixDrinkIndex(mixDrinkIndex);
            SPAppSettings.getSharedInstance().setMixDrinkTimestamp(System.currentTimeMillis() / 1000);
            PrimoManager.getInstance().setSelectedMixDrink(event.getDrinkView());
            setMixHeatingIndicatorPosition(PrimoManager.getInstance().getSelectedMixDrink(), false);
            SetMixHeatingRequest setMixHeatingRequest = new SetMixHeatingRequest(event.getDrink().temperature,
                    event.getDrink().capacity);
            PrimoManager.getInstance().setParameters(setMixHeatingRequest);
            PrimoManager.getInstance().getPrimoModel().setMixStatus(MixStatus.IN_PROGRESS);
        } else {
            PrimoAlertDialog dialog = PrimoAlertDialog.newInstance(R.drawable.warmwater, R.string.Dialog_system_alert_mix_operation);
            dialog.show(getChildFragmentManager(), "PrimoAlertDialog");
        }
    }

    private void setMixHeatingIndicatorPosition(final View view, final boolean darkInProgress) {
        // A null view leaves the indicator where it is.
        if (view != null) {
            LogIt.writeToLog(">>>>> view.getRight(): " + view.getRight());
            LogIt.writeToLog(">>>>> vDrinksCommandIndicator.getWidth(): " + vDrinksCommandIndicator.getWidth());
            LogIt.writeToLog(">>>>> vDrinksContainer.getTop(): " + vDrinksContainer.getTop());
            LogIt.writeToLog(">>>>> vDrinksCommandIndicator.getHeight(): " + vDrinksCommandIndicator.getHeight());

            // Position the indicator once it has been laid out and its size is known
            vDrinksCommandIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so it positions the indicator only once per
                    // call.
                    vDrinksCommandIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The indicator's right edge lines up with the drink's right edge, and the
                    // indicator is centred on the container's top edge. Example: right 600 and
                    // width 120 give x 480; top 300 and height 80 give y 260.
                    vDrinksCommandIndicator.setX(view.getRight() - vDrinksCommandIndicator.getWidth());
                    vDrinksCommandIndicator.setY(vDrinksContainer.getTop() - vDrinksCommandIndicator.getHeight() / 2);

                    if (darkInProgress)
                        onMixStatusUpdated();
                }
            });
        }
    }

    @Subscribe
    public void onDashboardUpdated(OnDashboardUpdatedBusEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Subscribe
    public void onStatusUpdated(OnStatusUpdatedBusEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUiData();
            }
        });
    }

    /**
     * Whatever the handler's name says, each mix-status event restarts mix-status polling after
     * 1000 ms on the UI thread.
     */
    @Subscribe
    public void onStartMixStatusTask(OnMixStatusUpdatedBusEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PrimoManager.getInstance().startMixStatusTask();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Called from setUiData and from the indicator layout listener, not from the bus. If the mix
     * task has stopped, the stored selection is cleared before the status is shown. NONE and ERROR
     * dismiss the indicator, IN_PROGRESS hides the drink command, READY shows it, and UNDEFINED
     * matches no case.
     */
    public void onMixStatusUpdated() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!PrimoManager.getInstance().isMixDrinkTaskRunning()) {
                    clearMixDrinkStoredDataAndCallbacks();
                }
                switch (PrimoManager.getInstance().getPrimoModel().mixStatus) {
                    case NONE:
                        vDrinksCommandIndicator.dismiss();
                        break;
                    case IN_PROGRESS:
                        vDrinksCommandIndicator.setDrinkCommandVisibility(false);
                        break;
                    case READY:
                        vDrinksCommandIndicator.setDrinkCommandVisibility(true);
                        break;
                    case ERROR:
                        vDrinksCommandIndicator.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Clears the stored timestamp, the stored index and the selected view together, so none of
     * them outlives the others.
     */
    private void clearMixDrinkStoredDataAndCallbacks() {
        SPAppSettings.getSharedInstance().clearMixDrinkTimestamp();
        SPAppSettings.getSharedInstance().clearMixDrinkIndex();
        PrimoManager.getInstance().setSelectedMixDrink(null);
    }

    @Subscribe
    public void onPrimoMainControlState(final OnPrimoMainControlStateBusEvent event) {
        // The control is updated on the UI thread because this method changes a view.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vPrimoMainControl.setControlIndicatorClickEnabled(event.isEnabled());
            }
        });
    }

    @Subscribe
    public void onPrimoMainControlProgressUpdate(final OnPrimoMainControlWaveProgressBusEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vPrimoMainControl.setProgressWaveViewProgress(event.getProgress());
            }
        });
    }
}
