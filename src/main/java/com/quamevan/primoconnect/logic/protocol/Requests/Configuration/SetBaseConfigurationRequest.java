/*
 * Fixes the request type to SET for every write request, leaving parameter and action to the
 * subclasses.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public abstract class SetBaseConfigurationRequest extends BaseConfigurationRequest
{
    @Override
    public RequestActionType getType() {
        return RequestActionType.SET;
    }

}
