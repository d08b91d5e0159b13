/*
 * Adds a ConfigurationParameter key to responses, so replies that share the config action can
 * still be told apart by which setting they carry.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;

public abstract class BaseConfigurationResponse extends BaseResponse {

    public abstract ConfigurationParameter getConfigurationType();
}
