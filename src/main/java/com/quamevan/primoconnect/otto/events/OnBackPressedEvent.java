/*
 * Field-less marker, so only its type tells this event apart.
 */
package com.quamevan.primoconnect.otto.events;

public class OnBackPressedEvent {
}
