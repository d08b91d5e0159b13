/*
 * Field-less marker event; only its type distinguishes it.
 */
package com.quamevan.primoconnect.otto.events.primomodel;

public class OnErrorUpdatedBusEvent {
}
