/*
 * Request that carries an on/off flag alongside the set-extra-hot action type; it extends the
 * plain base request, so it has no byte serialization of its own.
 */
package com.quamevan.primoconnect.logic.protocol.Requests;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetExtraHotRequest extends BaseRequest{

    private boolean isOn;

    public SetExtraHotRequest(boolean _isOn){
        isOn = _isOn;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.setExtraHot;
    }

    public boolean isOn(){
        return isOn;
    }
}
