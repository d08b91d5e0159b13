/*
 * Holds the saving-energy mode as a raw int rather than an enum. It reports the
 * getEnergySavingMode key, whose word order differs from the class name. No constructor sets an
 * error status.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetSavingEnergyModeResponse extends BaseConfigurationResponse {

    private final int savingEnergyMode;

    public GetSavingEnergyModeResponse(int savingEnergyMode) {
        this.savingEnergyMode = savingEnergyMode;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getEnergySavingMode;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getSavingEnergyMode() {
        return savingEnergyMode;
    }
}
