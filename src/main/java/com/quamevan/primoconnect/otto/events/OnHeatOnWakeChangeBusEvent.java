/*
 * Event carrying an index plus an hour and minute, which getDate turns into a Date on the current
 * day.
 */
package com.quamevan.primoconnect.otto.events;

import java.util.Calendar;
import java.util.Date;

public class OnHeatOnWakeChangeBusEvent {
    private int hh;
    private int mm;
    private int index;

    public int getIndex() {
        return index;
    }

    //region Getters
    public int getHour() {
        return hh;
    }

    public int getMinutes() {
        return mm;
    }
    //endregion

    public OnHeatOnWakeChangeBusEvent(int _index, int _hh, int _mm) {
        this.index = _index;
        this.hh = _hh;
        this.mm = _mm;
    }

    public Date getDate() {
        // Starts from now, so the date, seconds and milliseconds stay current: hh=7 and mm=30 read
        // at 14:05:42 give today at 07:30:42.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, this.hh);
        cal.set(Calendar.MINUTE, this.mm);
        return cal.getTime();
    }
}
