/*
 * Marks whether a request reads (GET) or writes (SET) a value.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum RequestActionType {
    GET,
    SET
}
