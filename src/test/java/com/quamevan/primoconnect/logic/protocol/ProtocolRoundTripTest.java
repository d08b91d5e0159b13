/*
 * Runs requests and their parsed answers in plain JUnit, with no Android runner. The exchange
 * method acts as the device. It turns a request into BLE commands through RequestParser and
 * applies each command to a small in-memory store. It then hands the last read's answer, with its
 * bytes reversed, to ResponseParser. Set and get requests must round-trip, the error word must
 * decode to the bits that were set, and identifiers for the same target must be equal as keys.
 */
package com.quamevan.primoconnect.logic.protocol;

import com.quamevan.primoconnect.logic.communication.enums.BLEResponseStatus;
import com.quamevan.primoconnect.logic.communication.impl.BLECommand;
import com.quamevan.primoconnect.logic.communication.impl.BLERequest;
import com.quamevan.primoconnect.logic.communication.impl.BLEResponse;
import com.quamevan.primoconnect.logic.communication.impl.PrimoBLE;
import com.quamevan.primoconnect.logic.framework.identifiers.CharacteristicIdentifier;
import com.quamevan.primoconnect.logic.framework.identifiers.ValueIdentifier;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetErrorRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetAlarmClockResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetDailyTargetResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetErrorResponse;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.parsers.RequestParser;
import com.quamevan.primoconnect.logic.protocol.parsers.ResponseParser;
import com.quamevan.primoconnect.logic.utils.bytes.ByteUtils;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Requests go through RequestParser to a device that stores what is written and answers a stored
 * value with its bytes reversed; the answer goes through ResponseParser.
 */
public class ProtocolRoundTripTest {

    /**
     * Values written to the device, keyed by the config byte that was selected when each write
     * happened.
     */
    private final Map<Byte, byte[]> configTable = new HashMap<>();
    /**
     * The byte last written to the config characteristic; later data writes and reads act on it.
     * It starts at 0.
     */
    private byte selected;
    /**
     * The four bytes answered for a read of the error characteristic; they are all zero until a
     * test sets them.
     */
    private byte[] errorBits = new byte[4];

    @Before
    public void quietLog() {
        // As the app sets it: the parsers' debug lines stay off the platform log.
        LogIt.blockDebug = true;
    }

    /**
     * A write to the config characteristic selects a key, a write carrying data stores a copy
     * under that key, and a command with no data reads. The response takes its type from the last
     * command, is marked Success, and carries the request's identifier. If no read ran, the answer
     * is null.
     */
    private BaseResponse exchange(BaseRequest request) {
        BLERequest bleRequest = new RequestParser().parse(request);
        byte[] answer = null;
        for (BLECommand command : bleRequest.getCommands()) {
            PrimoBLE characteristic = PrimoBLE.fromUUID(command.getCharacteristic().getUuid());
            if (characteristic == PrimoBLE.configCharacteristicUUID) {
                // Only the first data byte is taken as the key.
                selected = command.getData()[0];
            } else if (command.getData() != null) {
                // A copy is stored, so a later change to the command's buffer cannot alter it.
                configTable.put(selected, command.getData().clone());
            } else {
                // The stored value is copied before reversing, so the table keeps its bytes as
                // written; reading a key that was never written throws.
                answer = (characteristic == PrimoBLE.errorCharacteristicUUID ? errorBits : configTable.get(selected)).clone();
                ArrayUtils.reverse(answer);
            }
        }
        // The response takes the last command's type.
        BLECommand last = bleRequest.getCommands().get(bleRequest.getCommands().size() - 1);
        return new ResponseParser().parse(new BLEResponse(last.getType(), BLEResponseStatus.Success,
                bleRequest.getIdentifier(), answer));
    }

    @Test
    public void valuesSetComeBackAsSet() {
        // 25 is written, then read back as 25.
        exchange(new SetDailyTargetRequest(25));
        assertEquals(25, ((GetDailyTargetResponse) exchange(new GetDailyTargetRequest())).getDailyTarget());

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 45);
        // Alarm 1 is set for 7:45, turned on; the read of the same index must return the hour, the
        // minute, the on state and the index.
        exchange(new SetAlarmClockRequest(true, 1, time.getTime()));
        GetAlarmClockResponse alarm = (GetAlarmClockResponse) exchange(new GetAlarmClockRequest(1));
        assertEquals(7, alarm.getAlarmClockHour());
        assertEquals(45, alarm.getAlarmClockMinute());
        assertTrue(alarm.isOn());
        assertEquals(1, alarm.getClockIndex());

        // (1 << 2) | (1 << 12) is 4 + 4096 = 4100; the loop requires bits 2 and 12 to be set and
        // every other bit to be clear.
        errorBits = ByteUtils.IntTo4Bytes((1 << 2) | (1 << 12));
        GetErrorResponse error = (GetErrorResponse) exchange(new GetErrorRequest());
        for (int bit = 0; bit < error.getErrorBits().length(); bit++) {
            assertEquals("bit " + bit, bit == 2 || bit == 12, error.getErrorBits().get(bit));
        }
    }

    @Test
    public void identifiersOfOneTargetAreOneKey() {
        // Four adds leave two keys only if identifiers for the same target are equal and have
        // equal hash codes.
        Set<Object> keys = new HashSet<>();
        keys.add(new ValueIdentifier(ConfigurationParameter.getDailyTarget));
        keys.add(new ValueIdentifier(ConfigurationParameter.getDailyTarget));
        keys.add(new CharacteristicIdentifier(PrimoBLE.tempCharacteristicUUID.characteristic()));
        keys.add(new CharacteristicIdentifier(PrimoBLE.tempCharacteristicUUID.characteristic()));
        assertEquals(2, keys.size());
    }
}
