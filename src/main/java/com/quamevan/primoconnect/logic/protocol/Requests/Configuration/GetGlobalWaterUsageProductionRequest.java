/*
 * A GET request for the global water usage production value; it holds no fields and returns fixed
 * constants from its three getters.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetGlobalWaterUsageProductionRequest extends BaseConfigurationRequest
{
    /**
     * No matching SET request exists among these classes, so this parameter is modelled as read
     * only.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return  ConfigurationParameter.getGlobalWaterUsageProduction;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    @Override
    public RequestActionType getType() {
        return RequestActionType.GET;
    }
}
