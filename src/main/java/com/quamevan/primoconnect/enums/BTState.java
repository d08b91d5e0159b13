/*
 * Lists Bluetooth, permission, discovery and connection states, each carrying display text
 * returned by getValue. The text is read from app string resources through PrimoApp's shared
 * instance when the enum class first initializes. That instance must therefore exist before any
 * BTState is used, and the strings stay fixed afterwards even if the app's locale changes. States
 * built with an empty string carry no message.
 */
package com.quamevan.primoconnect.enums;

import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.R;

public enum BTState {
    IDLE(""),
    STATE_OFF(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_check_bluetooth_connectivity)),
    PERMISSION_OFF(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_location_permission_not_granted)),
    LOCATION_OFF(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_location_provider_disabled)),
    DISABLED(""),
    ENABLED(""),
    DISCOVERING(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_discovering_primo_devices)),
    DISCOVERED(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_discovered_primo_device)),
    NO_RESULT(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_no_primo_device_found)),
    CONNECTING(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_connect_to_primo_device)),
    CONNECTED(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_connected_to_primo_device)),
    DISCONNECTING(""),
    DISCONNECTED(PrimoApp.getSharedInstance().getString(R.string.PrimoDiscovery_no_primo_device_found));

    private String value;

    BTState(String _value) {
        value = _value;
    }

    public String getValue() {
        return value;
    }
}
