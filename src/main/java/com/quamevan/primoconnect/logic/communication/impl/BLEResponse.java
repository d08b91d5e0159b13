/*
 * Carries one BLE operation's outcome: its operation type, its status and an optional byte
 * payload, under the identifier of the message it answers.
 */
package com.quamevan.primoconnect.logic.communication.impl;

import com.quamevan.primoconnect.logic.communication.enums.BLEOperationType;
import com.quamevan.primoconnect.logic.communication.enums.BLEResponseStatus;
import com.quamevan.primoconnect.logic.framework.ACommunicationResponse;
import com.quamevan.primoconnect.logic.framework.identifiers.ACommunicationMessageIdentifier;

public class BLEResponse extends ACommunicationResponse {

    private BLEResponseStatus status;
    private BLEOperationType type;
    private byte[] data;

    public BLEResponse(BLEOperationType type, BLEResponseStatus status, ACommunicationMessageIdentifier identifier) {
        super(identifier);

        this.type = type;
        this.status = status;
    }

    /**
     * Only this constructor sets data. A response built with the three-argument form returns null
     * from getData.
     */
    public BLEResponse(BLEOperationType type, BLEResponseStatus status, ACommunicationMessageIdentifier identifier, byte[] data) {
        this(type, status, identifier);

        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public BLEOperationType getType() {
        return type;
    }

    public BLEResponseStatus getStatus() {
        return status;
    }

    /**
     * Success is decided by status alone, and a null status throws NullPointerException here.
     */
    @Override
    public boolean isSuccessful()
        {
        return status.equals(BLEResponseStatus.Success);
        }
}
