/*
 * Outcome carried by the single BLEResponse given for each request.
 */
package com.quamevan.primoconnect.logic.communication.enums;

public enum BLEResponseStatus {
    Success, Failed
}
