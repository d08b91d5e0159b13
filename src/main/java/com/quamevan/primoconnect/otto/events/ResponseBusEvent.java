/*
 * Event wrapping one response string, set at construction and returned unchanged by getResponse.
 */
package com.quamevan.primoconnect.otto.events;

public class ResponseBusEvent {
    private String response;

    //region Lifecycle
    public ResponseBusEvent(String _response) {
        this.response = _response;
    }
    //endregion

    //region Getters
    public String getResponse() {
        return this.response;
    }
    //endregion
}
