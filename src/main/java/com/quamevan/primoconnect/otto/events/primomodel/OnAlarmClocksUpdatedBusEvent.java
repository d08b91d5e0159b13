/*
 * Field-less marker event; only its type carries meaning.
 */
package com.quamevan.primoconnect.otto.events.primomodel;

public class OnAlarmClocksUpdatedBusEvent {
}
