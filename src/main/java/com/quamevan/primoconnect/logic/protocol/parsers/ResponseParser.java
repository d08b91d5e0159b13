/*
 * Turns a raw BLE response into a typed BaseResponse subclass, dispatching on how the response was
 * identified. For a ValueIdentifier, the configuration parameter picks the case: set-parameter
 * acknowledgements become a SetConfigurationParameterResponse, and get-parameter replies have
 * their data bytes turned into an int, an enum or alarm fields and then wrapped. For a
 * CharacteristicIdentifier, the characteristic UUID is mapped to a PrimoBLE constant, and the
 * payload is decoded according to that constant and to whether the operation was a read or a
 * write. Unknown identifiers, parameters, characteristics or operation types give null, while
 * short payloads usually give a response that carries a BLEError.
 */
package com.quamevan.primoconnect.logic.protocol.parsers;

import com.quamevan.primoconnect.logic.communication.enums.BLEOperationType;
import com.quamevan.primoconnect.logic.communication.impl.BLEResponse;
import com.quamevan.primoconnect.logic.communication.impl.PrimoBLE;
import com.quamevan.primoconnect.logic.framework.identifiers.ACommunicationMessageIdentifier;
import com.quamevan.primoconnect.logic.framework.identifiers.CharacteristicIdentifier;
import com.quamevan.primoconnect.logic.framework.identifiers.ValueIdentifier;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetAlarmClockResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetBoilingTemperatureOfTheMachineResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetChildLockModeResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetClockDefinitionResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetCupSizeColdWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetCupSizeHotWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetCupSizeMixWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetDailyTargetIncludeHotWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetDailyTargetResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetFilterTimeResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetGlobalWaterUsageProductionResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetSavingEnergyModeResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetTargetTemperatureColdWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetTargetTemperatureHotWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetTargetTemperatureMixWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetUVTimeResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.SetConfigurationParameterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetConnectivityFWVersionResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetErrorResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetExtraHotResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetFWVersionResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetMixStatusResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetTemperatureResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetWaterConsumedResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.SetParameterResponse;
import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.ChildLockMode;
import com.quamevan.primoconnect.logic.protocol.enums.ClockDefinition;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.MixStatus;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.utils.bytes.ByteUtils;
import com.quamevan.primoconnect.logic.utils.bytes.FixedBitSet;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * <p><b>ResponseParser</b> is the parser for received {@link BLEResponse} represented by
 * {@link BaseResponse}.
 * After this parser parses the received <b>BLE</b> responses {@code BaseResponse} objects
 * will be created and returned to the caller.<br>
 * The {@code BaseResponse} objects then will be used to define what to do with the responses.
 * </p>
 */
public class ResponseParser implements ParserProtocol<BLEResponse, BaseResponse> {
    /**
     * <p>{@code public BaseResponse parse(BLEResponse response)}</p>
     * Parsers input {@link BLEResponse BLEResponse} and if succeeded, returns a new
     * {@link BaseResponse BaseResponse}
     * object derived from this {@link BLEResponse BLEResponse}.
     * @param response Received {@link BLEResponse BLEResponse} to be parsed.
     * @return If success in parsing, returns new {@link BaseResponse BaseResponse},
     * Otherwise null.
     */
    @Override
    public BaseResponse parse(BLEResponse response) {
        // The identifier's runtime type selects the branch; a null identifier matches neither
        // instanceof test and falls through to the final null return.
        ACommunicationMessageIdentifier identifier = response.getIdentifier();
        if(identifier instanceof ValueIdentifier) {
            // Logs the parameter before dispatch, so even parameters that end in the default null
            // case appear in the log.
            LogIt.writeToLog(">>> ResponseParser >>> ValueIdentifier >>> " + ((ValueIdentifier)identifier).getConfigParameter());
            switch(((ValueIdentifier)identifier).getConfigParameter()) {
                case setFirstAlarmClock:
                case setSecondAlarmClock:
                case setBoilingTemperatureOfTheMachine:
                case setChildLockMode:
                case setClockDefinition:
                case setDailyTarget:
                case setDailyTargetIncludeHotWater:
                case setCupSizeColdWater:
                case setCupSizeHotWater:
                case setCupSizeMixWater:
                case setEnergySavingMode:
                case setTargetTemperatureColdWater:
                case setTargetTemperatureHotWater:
                case setTargetTemperatureMixWater:
                case setMachineTime:
                case setDeviceDisconnectEvent:
                    // Every set parameter is treated the same way: the payload is never read, and
                    // the acknowledgement only records which parameter was written.
                    return new SetConfigurationParameterResponse(((ValueIdentifier)identifier).getConfigParameter());
                case getDailyTarget:
                    // Most get cases below follow this pattern: the whole data array goes through
                    // ByteUtils.byteArrayToInt and the resulting int is wrapped without any range
                    // check.
                    int dailyTarget = ByteUtils.byteArrayToInt(response.getData());
                    return new GetDailyTargetResponse(dailyTarget);
                case getDailyTargetIncludeHotWater:
                    // Only a decoded value of exactly 1 means hot water is included, so 0, 2 or
                    // any other value reads as false.
                    boolean includeHotWater = ByteUtils.byteArrayToInt(response.getData()) == 1;
                    return new GetDailyTargetIncludeHotWaterResponse(includeHotWater);
                case getTargetTemperatureColdWater:
                    int targetTemperatureColdWater = ByteUtils.byteArrayToInt(response.getData());
                    return new GetTargetTemperatureColdWaterResponse(targetTemperatureColdWater);
                case getTargetTemperatureHotWater:
                    int targetTemperatureHotWater = ByteUtils.byteArrayToInt(response.getData());
                    return new GetTargetTemperatureHotWaterResponse(targetTemperatureHotWater);
                case getTargetTemperatureMixWater:
                    int targetTemperatureMixWater = ByteUtils.byteArrayToInt(response.getData());
                    return new GetTargetTemperatureMixWaterResponse(targetTemperatureMixWater);
                case getCupSizeColdWater:
                    int cupSizeColdWater = ByteUtils.byteArrayToInt(response.getData());
                    return new GetCupSizeColdWaterResponse(cupSizeColdWater);
                case getCupSizeHotWater:
                    int cupSizeHotWater = ByteUtils.byteArrayToInt(response.getData());
                    return new GetCupSizeHotWaterResponse(cupSizeHotWater);
                case getCupSizeMixWater:
                    int cupSizeMixWater = ByteUtils.byteArrayToInt(response.getData());
                    return new GetCupSizeMixWaterResponse(cupSizeMixWater);
                case getChildLockMode:
                    // The decoded int is mapped through ChildLockMode.fromInt; the next line
                    // treats a null result as a value with no matching mode.
                    ChildLockMode childLockMode = ChildLockMode.fromInt(ByteUtils.byteArrayToInt(response.getData()));
                    // Instead of returning null, an unrecognised mode value gives a response that
                    // carries BLEError.InvalidDataType, so the caller still learns which query
                    // failed.
                    return childLockMode == null ? new GetChildLockModeResponse(BLEError.InvalidDataType) : new GetChildLockModeResponse(childLockMode);
                case getEnergySavingMode:
                    int energySavingMode = ByteUtils.byteArrayToInt(response.getData());
                    return new GetSavingEnergyModeResponse(energySavingMode);
                case getUVTime:
                    int uvTime = ByteUtils.byteArrayToInt(response.getData());
                    return new GetUVTimeResponse(uvTime);
                case getFilterTime:
                    int filterTime = ByteUtils.byteArrayToInt(response.getData());
                    return new GetFilterTimeResponse(filterTime);
                case getGlobalWaterUsageProduction:
                    int globalWaterUsageProduction = ByteUtils.byteArrayToInt(response.getData());
                    return new GetGlobalWaterUsageProductionResponse(globalWaterUsageProduction);
                case getBoilingTemperatureOfTheMachine:
                    int boilingTemperatureOfTheMachine = ByteUtils.byteArrayToInt(response.getData());
                    return new GetBoilingTemperatureOfTheMachineResponse(boilingTemperatureOfTheMachine);
                case getClockDefinition:
                    // Uses the same null check as the child lock case: an int with no
                    // ClockDefinition match is reported as InvalidDataType.
                    ClockDefinition clockDefinition = ClockDefinition.fromInt(ByteUtils.byteArrayToInt(response.getData()));
                    return clockDefinition == null ? new GetClockDefinitionResponse(BLEError.InvalidDataType) : new GetClockDefinitionResponse(clockDefinition);
                case getFirstAlarmClock:
                case getSecondAlarmClock:
                    // Needs at least four bytes, although only three are read after the reversal;
                    // with more than four, the fields come from the last bytes of the original
                    // payload.
                    if(response.getData().length < 4) return new GetAlarmClockResponse(BLEError.MissingValue);
                    // ArrayUtils.reverse works in place, and the reads below call getData() again,
                    // so they depend on it returning this same reversed array. For example, the
                    // bytes {0, 1, 7, 30} become {30, 7, 1, 0}, which gives minute 30, hour 7 and
                    // the alarm on.
                    ArrayUtils.reverse(response.getData());
                    int clockMinute = response.getData()[0];
                    int clockHour = response.getData()[1];
                    // Only a flag byte of exactly 1 switches the alarm on; any other value means
                    // off.
                    boolean isOn = response.getData()[2] == 1;
                    // Both alarm queries share this case, so the alarm index comes from the
                    // parameter: 1 for the second alarm and 0 for the first.
                    int alarmNumber = ((ValueIdentifier)identifier).getConfigParameter().equals(ConfigurationParameter.getSecondAlarmClock) ? 1 : 0;
                    return new GetAlarmClockResponse(isOn,alarmNumber,clockHour,clockMinute);
                default:
                    // Any parameter not listed above, including ones that may be valid elsewhere,
                    // makes the parser return null.
                    return null;
            }
        } else if (identifier instanceof CharacteristicIdentifier) {
            // Finds the known characteristic from the BLE characteristic's UUID; an unrecognised
            // UUID returns null before anything is logged.
            PrimoBLE characteristic = PrimoBLE.fromUUID(((CharacteristicIdentifier)identifier).getCharacteristic().getUuid());
            if(characteristic == null) return null;
            LogIt.writeToLog(">>> ResponseParser >>> CharacteristicIdentifier >>> " + characteristic + " >>> Data: " + Arrays.toString(response.getData()));
            switch(characteristic) {
                case fwCharacteristicUUID:
                    // Only reads are decoded; any other operation type reaches the break and then
                    // the final null return.
                    if(response.getType().equals(BLEOperationType.read)) {
                        try {
                            // The firmware bytes are reversed in place before decoding, so bytes
                            // that spell "3.2.1" produce "1.2.3".
                            ArrayUtils.reverse(response.getData());
                            return new GetFWVersionResponse(new String(response.getData(),"UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // The checked exception comes from naming the charset by string; if it
                            // ever occurs, the version is reported as "N/A" rather than null.
                            return new GetFWVersionResponse("N/A");
                        }
                    } break;
                case conFWCharacteristicUUID:
                    if(response.getType().equals(BLEOperationType.read)) {
                        return response.getData().length < 4 ? null : new GetConnectivityFWVersionResponse(String.format("%s.%s.%s.%s", response.getData()[0], response.getData()[1], response.getData()[2], response.getData()[3]));
                    } break;
                case tempCharacteristicUUID:
                    if(response.getType().equals(BLEOperationType.read)) {
                        // Byte 0 is the hot temperature and byte 1 is the cold one, read in the
                        // received order with no reversal; because Java bytes are signed, each
                        // value widens to the range -128 to 127.
                        if(response.getData().length < 2) return new GetTemperatureResponse(BLEError.MissingValue);
                        int currentHotTemp = response.getData()[0];
                        int currentColdTemp = response.getData()[1];
                        return new GetTemperatureResponse(currentHotTemp, currentColdTemp);
                    } break;
                case waterConsumedCharacteristicUUID:
                    if(response.getType().equals(BLEOperationType.read)) {
                        // Only checks that at least two bytes are present; the whole array is then
                        // passed to the two-byte conversion.
                        if(response.getData().length < 2) return new GetWaterConsumedResponse(BLEError.MissingValue);
                        int waterConsumed = ByteUtils.twoBytesToInteger(response.getData());
                        return new GetWaterConsumedResponse(waterConsumed);
                    } break;
                case extraHotCharacteristicUUID:
                    if(response.getType().equals(BLEOperationType.read)) {
                        // This is the one case that checks for null data. Null or empty data
                        // reports MissingValue, and otherwise extra hot is on only when the first
                        // byte equals 1.
                        return response.getData() == null || response.getData().length == 0 ? new GetExtraHotResponse(BLEError.MissingValue) : new GetExtraHotResponse(response.getData()[0]==1);
                    } else if(response.getType().equals(BLEOperationType.write)) {
                        // A write to this characteristic is acknowledged as the setExtraHot action
                        // without reading any payload.
                        return new SetParameterResponse(PrimoAction.setExtraHot);
                    } break;
                case mixStatusCharacteristicUUID:
                    if(response.getType().equals(BLEOperationType.read)) {
                        // An empty payload reports MissingValue; otherwise only the first byte is
                        // passed to MixStatus.fromInt, and the result is wrapped as it is.
                        return response.getData().length < 1 ? new GetMixStatusResponse(BLEError.MissingValue) : new GetMixStatusResponse(MixStatus.fromInt(response.getData()[0]));
                    } break;
                case errorCharacteristicUUID:
                    if(response.getType().equals(BLEOperationType.read)) {
                        // At least four bytes are required before the whole array is turned into a
                        // FixedBitSet of error flags.
                        if(response.getData().length<4)
                            return new GetErrorResponse(BLEError.MissingValue);
                        FixedBitSet bits = FixedBitSet.fromByteArray(response.getData());
                        return new GetErrorResponse(bits);
                    } break;
                case mixHeatingCharacteristicUUID:
                    // For the mix heating characteristic, only writes produce a response (a
                    // setMixHeating acknowledgement); a read reaches the break and returns null.
                    if(response.getType().equals(BLEOperationType.write)) {
                        return new SetParameterResponse(PrimoAction.setMixHeating);
                    } break;
                default:
                    // Characteristics that are known to PrimoBLE but not handled here give null.
                    return null;
            }
        }
        // Reached when a characteristic case breaks because the operation type did not match, or
        // when the identifier is neither a ValueIdentifier nor a CharacteristicIdentifier.
        return null;
    }
}
