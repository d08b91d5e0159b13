/*
 * Single-method listener receiving one result of type Tout.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

public interface ICommunicationResponseCallback<Tout> {

    void onResponse(Tout result);
}
