/*
 * Field-less marker event; nothing but its type is conveyed.
 */
package com.quamevan.primoconnect.otto.events.primomodel;

public class OnFWVersionUpdatedBusEvent {
}
