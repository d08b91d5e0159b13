/*
 * Carries the date for a machine-time configuration write. The class reports itself as a config
 * action keyed by setMachineTime, which the request layer can route on.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

import java.util.Date;

public class SetMachineTimeRequest extends SetBaseConfigurationRequest {

    /**
     * Keeps the caller's Date object itself, not a copy, so later changes to that object show
     * through getDate. A null date is stored unchanged.
     */
    private Date date ;

    public SetMachineTimeRequest(Date date) {
        this.date = date;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setMachineTime;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public Date getDate() {
        return date;
    }
}
