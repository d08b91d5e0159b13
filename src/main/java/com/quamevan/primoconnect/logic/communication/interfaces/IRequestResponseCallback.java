/*
 * Single-method listener receiving one response of type TResponse.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

public interface IRequestResponseCallback<TResponse> {

    void onResponse(TResponse response);

}
