/*
 * Names the kinds of device actions a response can belong to. Every configuration response in this
 * package reports config.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum PrimoAction {
    getFWVersion,
    getConnectivityFWVersion,
    getTemp,
    getWaterConsumed,
    getExtraHot,
    setExtraHot,
    getMixStatus,
    getError,
    setMixHeating,
    config
}
