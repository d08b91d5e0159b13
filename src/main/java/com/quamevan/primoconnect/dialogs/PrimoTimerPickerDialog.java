/*
 * The alarm index travels in the fragment's arguments. At creation the picker is set to that
 * alarm's stored time, read from PrimoManager's model. When the user confirms, the index, hour and
 * minute are posted on the app bus, where MainPrimoActivity writes them to the device.
 */
package com.quamevan.primoconnect.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.AlarmClocksModel;
import com.quamevan.primoconnect.otto.events.OnHeatOnWakeChangeBusEvent;

import java.util.Calendar;

/**
 * A 24-hour time picker set to the alarm's time; the time chosen is posted as
 * OnHeatOnWakeChangeBusEvent.
 */
public class PrimoTimerPickerDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Bundle key for the alarm index.
     */
    private static final String ALARM_INDEX = "alarm_index";

    public static PrimoTimerPickerDialog newInstance(int alarmIndex) {
        PrimoTimerPickerDialog dialog = new PrimoTimerPickerDialog();
        Bundle args = new Bundle();
        args.putInt(ALARM_INDEX, alarmIndex);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlarmClocksModel alarms = PrimoManager.getInstance().getPrimoModel().alarmClocks;
        Calendar time = Calendar.getInstance();
        // Index 0 picks alarmClock1, and any other index picks alarmClock2.
        time.setTime(getArguments().getInt(ALARM_INDEX) == 0 ? alarms.alarmClock1.time : alarms.alarmClock2.time);
        // The last argument, true, gives a 24-hour clock.
        return new TimePickerDialog(getActivity(), this, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Only hour and minute are sent; the date part of the stored time is not carried.
        AppBus.getBus().post(new OnHeatOnWakeChangeBusEvent(getArguments().getInt(ALARM_INDEX), hourOfDay, minute));
    }
}
