/*
 * Immutable reply holding the filter time as an int under the getFilterTime key. Its single
 * constructor stores the value unchecked and never sets an error status.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetFilterTimeResponse extends BaseConfigurationResponse {

    private final int filterTime;

    public GetFilterTimeResponse(int filterTime) {
        this.filterTime = filterTime;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getFilterTime;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getFilterTime() {
        return filterTime;
    }
}
