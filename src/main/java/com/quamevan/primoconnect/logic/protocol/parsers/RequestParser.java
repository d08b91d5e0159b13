/*
 * Translates high-level request objects into BLE requests, each made of an ordered list of BLE
 * commands aimed at characteristics plus an identifier that tags the request. parse dispatches on
 * the request's action type. Simple getters become one command with no payload, and the two direct
 * setters become one command carrying encoded data. Configuration requests go to
 * parseConfigRequest, which first sends the configuration-type bytes to the config characteristic
 * and then, for GET or a recognised SET, adds a second command on the config-value characteristic.
 * The class has no fields, so one instance can serve any number of calls.
 */
package com.quamevan.primoconnect.logic.protocol.parsers;

import com.quamevan.primoconnect.logic.communication.impl.BLECommand;
import com.quamevan.primoconnect.logic.communication.impl.BLERequest;
import com.quamevan.primoconnect.logic.communication.impl.PrimoBLE;
import com.quamevan.primoconnect.logic.framework.identifiers.CharacteristicIdentifier;
import com.quamevan.primoconnect.logic.framework.identifiers.ValueIdentifier;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.BaseConfigurationRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetBaseConfigurationRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetBoilingTemperatureOfTheMachineRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetChildLockModeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetClockDefinitionRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeMixWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetIncludeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetEnergySavingModeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetMachineTimeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureMixWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.SetExtraHotRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.SetMixHeatingRequest;
import com.quamevan.primoconnect.logic.utils.bytes.ByteUtils;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class RequestParser implements ParserProtocol<BaseRequest, BLERequest> {

    /**
     * obj must be non-null, because its action type is read for the log line before anything else.
     * A null return means the request could not be mapped.
     */
    @Override
    public BLERequest parse(BaseRequest obj) {
        BLERequest request = null;
        LogIt.writeToLog(">>> RequestParser >>> " + obj.getActionType());
        // The switch has no default, so an action type without a case leaves request null.
        switch (obj.getActionType()){
            // Every read case has the same shape: the characteristic from a PrimoBLE UUID entry is
            // wrapped in a CharacteristicIdentifier, and one command with no data is sent to that
            // characteristic, tagged with the same identifier.
            case getFWVersion:{
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.fwCharacteristicUUID
                        .characteristic());
                // Collections.singletonList gives an immutable one-element list, so the command
                // list of these requests cannot be added to later.
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic())),
                        identifier);
                break;
            }
            case getConnectivityFWVersion:{
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE
                        .conFWCharacteristicUUID.characteristic());
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic())),
                        identifier);
                break;
            }
            case getTemp:{
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.tempCharacteristicUUID
                        .characteristic());
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic())),
                        identifier);
                break;
            }
            case getWaterConsumed:{
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.waterConsumedCharacteristicUUID
                        .characteristic());
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic())),
                        identifier);
                break;
            }
            // getExtraHot and setExtraHot share extraHotCharacteristicUUID; this read sends no
            // data, while the write below sends one byte.
            case getExtraHot:{
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.extraHotCharacteristicUUID
                        .characteristic());
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic())),
                        identifier);
                break;
            }
            case getMixStatus:{
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.mixStatusCharacteristicUUID
                        .characteristic());
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic())),
                        identifier);
                break;
            }
            case getError:{
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.errorCharacteristicUUID
                        .characteristic());
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic())),
                        identifier);
                break;
            }
            case setExtraHot:{
                // Guards the cast below: if the action type is setExtraHot but the object is some
                // other request class, the result is null instead of a ClassCastException.
                if (!(obj instanceof SetExtraHotRequest)) {
                    break;
                }
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.extraHotCharacteristicUUID
                        .characteristic());
                // The flag is encoded as a single byte, 1 when on and 0 when off.
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic(),
                        ((SetExtraHotRequest) obj).isOn() ? new byte[]{1} : new byte[]{0})), identifier);
                break;
            }
            case setMixHeating:{
                if (!(obj instanceof SetMixHeatingRequest)) {
                    break;
                }
                CharacteristicIdentifier identifier = new CharacteristicIdentifier(PrimoBLE.mixHeatingCharacteristicUUID
                        .characteristic());
                // The payload is the IntTo2Bytes bytes of the drink quantity followed by those of
                // the drink temperature. ArrayUtils.addAll concatenates in argument order, so
                // swapping the arguments would swap the two fields in the data sent.
                byte[] data = ArrayUtils.addAll(ByteUtils.IntTo2Bytes(((SetMixHeatingRequest) obj)
                        .getMyDrinkQuantity()), ByteUtils.IntTo2Bytes(((SetMixHeatingRequest) obj)
                        .getMyDrinkTemperature()));
                // The same identifier object names the command's target and tags the request.
                request = new BLERequest(Collections.singletonList(new BLECommand(identifier.getCharacteristic(),
                        data)), identifier);
                break;
            }
            case config:{
                // Returns null for objects that are not BaseConfigurationRequest, and that null
                // passes through unchanged as parse's result.
                request = parseConfigRequest(obj);
            }
        }
        return request;
    }

    /**
     * Returns null in two cases: when obj is not a BaseConfigurationRequest, and when a SET case's
     * instanceof check fails, since those branches return before the commands are wrapped.
     * Otherwise it always returns a request, even if only the selector command was added.
     */
    private BLERequest parseConfigRequest(BaseRequest obj){
        BLERequest request = null;
        if (obj instanceof BaseConfigurationRequest){
            // A mutable ArrayList, unlike the singleton lists in parse, because one or two
            // commands are appended to it.
            List<BLECommand> commands = new ArrayList<>();
            BaseConfigurationRequest configurationRequest = (BaseConfigurationRequest) obj;
            // The request is tagged by configuration type through a ValueIdentifier, not by
            // characteristic as in parse.
            ValueIdentifier identifier = new ValueIdentifier(configurationRequest.getConfigurationType());
            // This selector command goes first for every configuration request; when a value
            // command is added, it always follows the selector.
            BLECommand actionTypeCommand = new BLECommand(PrimoBLE.configCharacteristicUUID.characteristic(),
                    configurationRequest.getConfigurationType().toBytes());
            commands.add(actionTypeCommand);
            LogIt.writeToLog(">>> RequestParser >>> Config >>> " + configurationRequest.getConfigurationType());
            // getType chooses between reading and writing. Any value other than GET and SET adds
            // nothing further and leaves a one-command request.
            switch (configurationRequest.getType()){
                case GET:{
                    // The GET value command carries no data, so a GET always yields exactly two
                    // commands.
                    commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic()));
                    break;
                }
                case SET:{
                    // Each SET case encodes one value. A configuration type with no case here
                    // reaches default, adds no value command, and still produces a request holding
                    // only the selector.
                    switch (configurationRequest.getConfigurationType()){
                        case setDailyTarget:{
                            // Each SET case checks for SetBaseConfigurationRequest and then casts
                            // to its specific request class to read the value. When the check
                            // fails, the whole method returns null instead of a partial request.
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // The int is passed to IntTo4Bytes unchanged. No range check is
                                // made here, so any value the request holds is sent.
                                byte[] data = ByteUtils.IntTo4Bytes(((SetDailyTargetRequest) configurationRequest).getDailyTarget());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setDailyTargetIncludeHotWater:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // Booleans are turned into 1 or 0 before IntTo4Bytes, so true is
                                // sent as the IntTo4Bytes encoding of 1.
                                byte[] data = ByteUtils.IntTo4Bytes(((SetDailyTargetIncludeHotWaterRequest) configurationRequest).isDailyTargetIncludeHotWater() ? 1 : 0);
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setTargetTemperatureColdWater:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                byte[] data = ByteUtils.IntTo4Bytes(((SetTargetTemperatureColdWaterRequest) configurationRequest).getTargetTemperature());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setTargetTemperatureHotWater:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // The cold, hot and mix temperatures use the same encoding; only
                                // the selector command sent first tells them apart.
                                byte[] data = ByteUtils.IntTo4Bytes(((SetTargetTemperatureHotWaterRequest) configurationRequest).getTargetTemperature());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setTargetTemperatureMixWater:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                byte[] data = ByteUtils.IntTo4Bytes(((SetTargetTemperatureMixWaterRequest) configurationRequest).getTargetTemperature());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setCupSizeColdWater:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // Cup sizes likewise share one encoding and are told apart only by
                                // the configuration type.
                                byte[] data = ByteUtils.IntTo4Bytes(((SetCupSizeColdWaterRequest) configurationRequest).getCupSize());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setCupSizeHotWater:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                byte[] data = ByteUtils.IntTo4Bytes(((SetCupSizeHotWaterRequest) configurationRequest).getCupSize());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setCupSizeMixWater:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                byte[] data = ByteUtils.IntTo4Bytes(((SetCupSizeMixWaterRequest) configurationRequest).getCupSize());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setClockDefinition:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // Sends the enum's ordinal, so reordering or inserting constants
                                // in that enum changes the value written; the first constant sends
                                // 0.
                                byte[] data = ByteUtils.IntTo4Bytes(((SetClockDefinitionRequest) configurationRequest).getClockDefinition().ordinal());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setChildLockMode:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                byte[] data = ByteUtils.IntTo4Bytes(((SetChildLockModeRequest) configurationRequest).isChildLockSet() ? 1 : 0);
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setEnergySavingMode:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // The value goes straight to IntTo4Bytes, without the 1-or-0
                                // mapping used for the boolean settings.
                                byte[] data = ByteUtils.IntTo4Bytes(((SetEnergySavingModeRequest) configurationRequest).getEnergySavingSet());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setBoilingTemperatureOfTheMachine:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                byte[] data = ByteUtils.IntTo4Bytes(((SetBoilingTemperatureOfTheMachineRequest) configurationRequest).getBoilingTemperature());
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        // Both alarm slots share one encoding; which slot is set is carried only
                        // by the selector command.
                        case setFirstAlarmClock:
                        case setSecondAlarmClock:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // Calendar.getInstance uses the default time zone, so the hour and
                                // minute sent are local wall-clock values of the given Date.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(((SetAlarmClockRequest) configurationRequest).getDate());
                                // Four bytes: minute, hour of day (0 to 23), on flag, then a fixed
                                // 0. For example, 07:30 switched on gives 30, 7, 1, 0. Seconds and
                                // the date part of the Date are dropped.
                                byte[] data = new byte[] {ByteUtils.IntTo1Byte(calendar.get(Calendar.MINUTE)),
                                        ByteUtils.IntTo1Byte(calendar.get(Calendar.HOUR_OF_DAY)),
                                        ByteUtils.IntTo1Byte(((SetAlarmClockRequest) configurationRequest).isOn() ? 1 : 0),
                                        0};
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setMachineTime:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(((SetMachineTimeRequest) configurationRequest).getDate());
                                // Same minute-then-hour layout as the alarms, with both trailing
                                // bytes fixed at 0; for example, 18:05 gives 5, 18, 0, 0.
                                byte[] data = new byte[] {ByteUtils.IntTo1Byte(calendar.get(Calendar.MINUTE)),
                                        ByteUtils.IntTo1Byte(calendar.get(Calendar.HOUR_OF_DAY)),
                                        0,
                                        0};
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        case setDeviceDisconnectEvent:{
                            if (configurationRequest instanceof SetBaseConfigurationRequest){
                                // Takes no value from the request and always writes the
                                // IntTo4Bytes encoding of 1.
                                byte[] data = ByteUtils.IntTo4Bytes(1);
                                commands.add(new BLECommand(PrimoBLE.configValueCharacteristicUUID.characteristic(),
                                        data));
                            }
                            else return request;
                            break;
                        }
                        default:break;
                    }
                    break;
                }
            }

            // Reached by GET, by any SET whose case did not return early, and by any other request
            // type. The commands keep the order in which they were added.
            request = new BLERequest(commands, identifier);
        }
        // At this point the result is null only if obj was not a BaseConfigurationRequest.
        return request;
    }
}
