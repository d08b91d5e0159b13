/*
 * Acknowledgement for a set operation whose PrimoAction comes from the constructor. One class can
 * therefore answer whichever action the caller names, and a null action is returned as is.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetParameterResponse extends BaseResponse{

    private final PrimoAction actionType;

    public SetParameterResponse(PrimoAction actionType) {
        this.actionType = actionType;
    }

    @Override
    public PrimoAction getActionType() {
        return actionType;
    }
}
