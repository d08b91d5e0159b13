package com.quamevan.primoconnect.models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One boil-on-wake alarm of the device: its slot, whether it is on and its time of day.
 */
public class AlarmModel {
    public int index;
    public boolean isOn;
    public Date time;

    public AlarmModel(int index) {
        // A new alarm starts off, set to 07:00 today.
        this(index, false, defaultTime());
    }

    public AlarmModel(int index, boolean isOn, Date time) {
        this.index = index;
        this.isOn = isOn;
        this.time = time;
    }

    public String getFormatTime() {
        // Gives 24-hour time in the default locale, so a 07:00 alarm shows "07:00". The time must
        // not be null.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);
    }

    private static Date defaultTime() {
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set. Seconds and milliseconds keep the current clock's values.
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }
}
