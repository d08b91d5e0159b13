/*
 * Abstract base for configuration requests: each subclass names the ConfigurationParameter it
 * addresses and the RequestActionType, GET or SET, that applies to it.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public abstract class BaseConfigurationRequest extends  BaseRequest {
    public abstract ConfigurationParameter getConfigurationType();

    public abstract RequestActionType getType();
}
