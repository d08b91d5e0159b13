/*
 * Base for requests that must also serialize themselves into a byte array.
 */
package com.quamevan.primoconnect.logic.protocol.Requests;

public abstract class SetBaseRequest extends BaseRequest {

    public abstract byte[] toBytes();

}
