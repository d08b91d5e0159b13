/*
 * Identifies a message by its configuration parameter: identifiers are equal when their parameters
 * are equal, and hashCode delegates to the parameter, so equal identifiers hash alike.
 */
package com.quamevan.primoconnect.logic.framework.identifiers;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;

public class ValueIdentifier extends ACommunicationMessageIdentifier {
    private ConfigurationParameter configParameter;

    public ValueIdentifier(ConfigurationParameter _configParameter) {
        configParameter = _configParameter;
    }

    public ConfigurationParameter getConfigParameter() { return  configParameter; }

    @Override
    public boolean equals(Object o) {
        boolean res;

        // The base identity check returns true at once for the same instance and skips the
        // parameter comparison.
        res = super.equals(o);

        if ( res == false ){
            //noinspection SimplifiableIfStatement
            if (o instanceof ValueIdentifier) {
                ValueIdentifier other = (ValueIdentifier) o;

                // A null parameter on this side throws NullPointerException.
                res = this.getConfigParameter().equals(other.getConfigParameter());
            } else {
                res = false;
            }
        }
        return res;
    }

    @Override
    public int hashCode() {
        return configParameter.hashCode();
    }
}
