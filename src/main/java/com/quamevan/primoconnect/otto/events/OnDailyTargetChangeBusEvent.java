/*
 * Field-less marker, so only its type identifies this event.
 */
package com.quamevan.primoconnect.otto.events;

public class OnDailyTargetChangeBusEvent {
}
