/*
 * Reply holding the global water usage value under the getGlobalWaterUsageProduction key. The
 * getter is named getGlobalWaterUsage while the key keeps the longer name, so search by the key
 * when tracing where it is built.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetGlobalWaterUsageProductionResponse extends BaseConfigurationResponse {

    private final int globalWaterUsage;

    public GetGlobalWaterUsageProductionResponse(int globalWaterUsage) {
        this.globalWaterUsage = globalWaterUsage;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getGlobalWaterUsageProduction;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getGlobalWaterUsage() {
        return globalWaterUsage;
    }
}
