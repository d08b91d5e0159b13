/*
 * Reply with hot and cold sensor readings under the getTemp action. The error constructor records
 * the failure and sets both readings to 0, so a reading of 0 only means a real value when
 * getErrorStatus is null.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetTemperatureResponse extends BaseResponse{

    private final int hotSensorTemperature;

    private final int coldSensorTemperature;

    public GetTemperatureResponse(BLEError _error){
        errorStatus = new BLEErrorStatus(_error);

        hotSensorTemperature = 0;
        coldSensorTemperature = 0;
    }

    /**
     * Takes hot first, then cold. Both are int, so swapping them at a call site still compiles
     * without warning.
     */
    public GetTemperatureResponse(int hotSensorTemperature, int coldSensorTemperature){
        this.hotSensorTemperature = hotSensorTemperature;
        this.coldSensorTemperature  = coldSensorTemperature;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getTemp;
    }

    public int getHotSensorTemperature() {
        return hotSensorTemperature;
    }

    public int getColdSensorTemperature() {
        return coldSensorTemperature;
    }
}
