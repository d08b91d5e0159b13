/*
 * Field-less marker event; receivers can tell it apart only by type.
 */
package com.quamevan.primoconnect.otto.events.primomodel;

public class OnBeverageSettingsUpdatedBusEvent {
}
