/*
 * Field-less marker event; its class alone identifies it.
 */
package com.quamevan.primoconnect.otto.events.primomodel;

public class OnSettingsUpdatedBusEvent {
}
