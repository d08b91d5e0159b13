/*
 * Names the categories of result data, from dashboard and settings through firmware version and
 * mix status.
 */
package com.quamevan.primoconnect.enums;

public enum DataResultType {
    dashboardResult,
    settingsResult,
    statusResult,
    alarmsResult,
    waterConsumeResult,
    errorResult,
    setParametersResult,
    beverageSettingsResult,
    fwVersionResult,
    mixStatusResult
}
