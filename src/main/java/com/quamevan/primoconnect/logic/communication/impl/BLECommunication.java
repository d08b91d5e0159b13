/*
 * initialize takes the GATT device from the BLEConnectionDetails and makes this object the
 * observer of both that device and RigLeConnectionManager. send posts to the main thread and
 * resets the pending state, and runCommand looks up the command's characteristic and starts a read
 * or a write. A value or write callback that matches the pending characteristic moves on through
 * commandDone, and finish builds the response. A value update that doesn't complete a pending read
 * is passed on as raw data. Every library callback refreshes lastCommunicationTimestamp.
 */
package com.quamevan.primoconnect.logic.communication.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.rigado.rigablue.IRigLeBaseDeviceObserver;
import com.rigado.rigablue.IRigLeConnectionManagerObserver;
import com.rigado.rigablue.RigAvailableDeviceData;
import com.rigado.rigablue.RigLeBaseDevice;
import com.rigado.rigablue.RigLeConnectionManager;
import com.quamevan.primoconnect.logic.communication.discovery.BLEConnectionDetails;
import com.quamevan.primoconnect.logic.communication.enums.BLEResponseStatus;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.framework.ACommunication;
import com.quamevan.primoconnect.logic.framework.AConnectionDetails;

import java.util.Arrays;
import java.util.Date;

/**
 * Carries BLERequests over the connected device: the commands of a request run in order, each
 * after the previous one's callback, and the request is answered by exactly one BLEResponse with
 * its identifier. Everything runs on the main thread, where the BLE callbacks arrive.
 */
public class BLECommunication extends ACommunication<BLERequest, BLEResponse, byte[]>
        implements IRigLeBaseDeviceObserver, IRigLeConnectionManagerObserver {

    /**
     * All request state is changed only on this main-thread handler, so no locking is needed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RigLeBaseDevice baseDevice;
    /**
     * Null when no request is in flight; isPending and didDisconnectDevice test it.
     */
    private BLERequest pendingRequest;
    /**
     * Index of the running command in pendingRequest's list.
     */
    private int commandIndex;
    /**
     * Compared by UUID against incoming callbacks to tell a reply from an unrelated notification.
     */
    private BluetoothGattCharacteristic pendingCharacteristic;
    /**
     * Only the last read's bytes are kept; each read replaces it.
     */
    private byte[] readData;

    @Override
    protected void initialize(AConnectionDetails connectionDetails) {
        super.initialize(connectionDetails);
        baseDevice = ((BLEConnectionDetails) connectionDetails).getBaseDevice();
        baseDevice.setObserver(this);
        // Replaces the connection manager's previous observer, so disconnect callbacks now come
        // here.
        RigLeConnectionManager.getInstance().setObserver(this);
        lastCommunicationTimestamp = new Date();
    }

    @Override
    public RigLeBaseDevice getDevice() {
        return baseDevice;
    }

    @Override
    public void send(final BLERequest message) {
        // Posting lets callers use any thread. The fields are reset here, so a caller must wait
        // for the response before sending again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pendingRequest = message;
                commandIndex = 0;
                // Cleared, so a request made only of writes answers with null data.
                readData = null;
                runCommand();
            }
        });
    }

    private void runCommand() {
        // The request must hold at least one command; an empty list fails on get(0).
        BLECommand command = pendingRequest.getCommands().get(commandIndex);
        pendingCharacteristic = findCharacteristic(command);
        if (pendingCharacteristic == null) {
            finish(BLEResponseStatus.Failed);
        } else if (command.getData() == null) {
            // A read the device refuses to start fails the request at once. A write is confirmed
            // later in didWriteValue.
            if (!baseDevice.readCharacteristic(pendingCharacteristic)) {
                finish(BLEResponseStatus.Failed);
            }
        } else {
            baseDevice.writeCharacteristic(pendingCharacteristic, command.getData());
        }
    }

    /**
     * The characteristic of the Primo service that the command names, or null when the device
     * has none that allows the command's operation.
     */
    private BluetoothGattCharacteristic findCharacteristic(BLECommand command) {
        if (baseDevice == null) {
            return null;
        }
        // Uses the standard property bits, read 0x02 and write 0x08. For example, properties 0x0A
        // allow both, while 0x02 alone makes a write command find nothing.
        int property = command.getData() == null ? BluetoothGattCharacteristic.PROPERTY_READ
                : BluetoothGattCharacteristic.PROPERTY_WRITE;
        for (BluetoothGattService service : baseDevice.getServiceList()) {
            // Only the first Primo service in the list is searched, and a miss there returns null
            // without trying the rest.
            if (service.getUuid().equals(PrimoBLE.serviceUUID.getUUID())) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(command.getCharacteristic().getUuid());
                return characteristic != null && (characteristic.getProperties() & property) != 0 ? characteristic : null;
            }
        }
        return null;
    }

    private void commandDone() {
        // Increments before comparing: with two commands, the first completion makes the index 1
        // and runs the second, and the second makes it 2 and succeeds.
        if (++commandIndex < pendingRequest.getCommands().size()) {
            runCommand();
        } else {
            finish(BLEResponseStatus.Success);
        }
    }

    private void finish(BLEResponseStatus status) {
        BLERequest request = pendingRequest;
        // The response's type comes from the last command. A write followed by a read answers as a
        // read carrying the read bytes.
        BLECommand last = request.getCommands().get(request.getCommands().size() - 1);
        // Cleared before the listener runs, so late callbacks for this request no longer match
        // isPending.
        pendingRequest = null;
        pendingCharacteristic = null;
        iCommunicationListener.communicationResponseReceived(this,
                new BLEResponse(last.getType(), status, request.getIdentifier(), readData));
    }

    private boolean isPending(BluetoothGattCharacteristic characteristic) {
        // Matches by UUID only, ignoring which service the callback came from.
        return pendingRequest != null && pendingCharacteristic != null
                && pendingCharacteristic.getUuid().equals(characteristic.getUuid());
    }

    @Override
    public void didUpdateValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) {
        lastCommunicationTimestamp = new Date();
        byte[] value = characteristic.getValue();
        // Only a read command completes on a value update. An update during a write, even on the
        // same characteristic, goes out as raw data.
        if (isPending(characteristic)
                && pendingRequest.getCommands().get(commandIndex).getData() == null) {
            // Copied, so later changes to the characteristic's buffer can't alter the answer; a
            // null value becomes an empty array.
            readData = value == null ? new byte[0] : Arrays.copyOf(value, value.length);
            commandDone();
        } else {
            iCommunicationListener.communicationRawDataReceived(this, value);
        }
    }

    @Override
    public void didWriteValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) {
        lastCommunicationTimestamp = new Date();
        if (isPending(characteristic)) {
            commandDone();
        }
    }

    @Override
    public void didUpdateNotifyState(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) {
        lastCommunicationTimestamp = new Date();
    }

    @Override
    public void discoveryDidComplete(RigLeBaseDevice device) {
        lastCommunicationTimestamp = new Date();
    }

    @Override
    public void communicationDisconnectEvent() {
        super.communicationDisconnectEvent();
        // After the base class has handled the disconnect, asks the library to drop the link; its
        // didDisconnectDevice callback then sets the disconnected state.
        RigLeConnectionManager.getInstance().disconnectDevice(baseDevice);
    }

    @Override
    public void didDisconnectDevice(BluetoothDevice btDevice) {
        lastCommunicationTimestamp = new Date();
        // A request still in flight is answered Failed before the state changes, so every request
        // still gets its one response.
        if (pendingRequest != null) {
            finish(BLEResponseStatus.Failed);
        }
        setState(CommunicationState.disconnected);
    }

    @Override
    public void didConnectDevice(RigLeBaseDevice device) {
    }

    @Override
    public void deviceConnectionDidFail(RigAvailableDeviceData device) {
    }

    @Override
    public void deviceConnectionDidTimeout(RigAvailableDeviceData device) {
    }
}
