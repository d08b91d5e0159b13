/*
 * Request for the set-mix-heating action that stores a drink temperature and quantity exactly as
 * given, with no range checks, and exposes them through getters; like the extra-hot request, it
 * extends the plain base request and has no byte serialization.
 */
package com.quamevan.primoconnect.logic.protocol.Requests;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetMixHeatingRequest extends BaseRequest{

    private int myDrinkTemperature;
    private int myDrinkQuantity;

    public SetMixHeatingRequest(int _myDrinkTemperature, int _myDrinkQuantity) {
       myDrinkTemperature = _myDrinkTemperature;
        myDrinkQuantity = _myDrinkQuantity;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.setMixHeating;
    }

    public int getMyDrinkTemperature() {
        return myDrinkTemperature;
    }

    public int getMyDrinkQuantity() {
        return myDrinkQuantity;
    }
}
