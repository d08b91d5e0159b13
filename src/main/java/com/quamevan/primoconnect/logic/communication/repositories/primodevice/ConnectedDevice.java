/*
 * Wraps a Rigablue base device for a Primo unit and forwards its Bluetooth requests. The
 * constructor registers two observers on the device. initServices picks the Primo control service
 * and its temperature characteristic out of the discovered service list. Reads, writes and
 * notification changes reach the base device only while DeviceRepository reports a connection.
 * When discovery completes, the observer logs every service and characteristic and may enable
 * notifications, depending on the firmware type. It then marks discovery complete and saves this
 * wrapper in DeviceRepository. Until initServices has found the temperature characteristic,
 * hasNotifyProperty reports false and setControlPointNotificationsEnabled only logs an error.
 */
package com.quamevan.primoconnect.logic.communication.repositories.primodevice;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.rigado.rigablue.IRigLeBaseDeviceObserver;
import com.rigado.rigablue.IRigLeDescriptorObserver;
import com.rigado.rigablue.RigFirmwareUpdateManager;
import com.rigado.rigablue.RigLeBaseDevice;
import com.quamevan.primoconnect.logic.communication.repositories.datasource.DeviceRepository;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ConnectedDevice implements IPrimoDeviceActions
{
    private static final String TAG = ConnectedDevice.class.getSimpleName();
    /**
     * Set only in the constructor; initServices checks it for null, but runDiscovery, the read,
     * write and notify methods and setDiscoveryComplete call it directly.
     */
    private RigLeBaseDevice baseDevice;
    private int numberOfEnabledNotifs;
    /**
     * The control service found by initServices; didWriteValue looks characteristics up in it.
     */
    private BluetoothGattService gattService;
	/**
	 * Serves as the control point: it is the notification target, the source of hasNotifyProperty
	 * and the characteristic given to the firmware update manager.
	 */
	private BluetoothGattCharacteristic mTemperatureCharacteristic;
    /**
     * Read through getFirmwareType by discoveryDidComplete; a null value compares unequal to every
     * constant and so reaches the warning branch.
     */
    private FirmwareType firmwareType;
    /**
     * Kept only through setConnected and isConnected; the read, write and notify guards ask
     * DeviceRepository instead of this flag.
     */
    private boolean isConnected;
    private boolean isLocked;
    private boolean isUpdating;
    
    /**
     * initServices compares each discovered service UUID against this one to pick gattService.
     */
    public static final String PRIMO_CONTROL_SERVICE_UUID = "10aa0001-0000-00b0-0040-5104000000f0";

    public static final String PRIMO_CONTROL_UUID_TEMP_CHAR = "10aa0006-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_VALUE_CHAR = "10aa0005-0000-00b0-0040-5104000000f0";

    public static final String PRIMO_CONTROL_UUID_FW_VER_CHAR = "10aa0002-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_CONF_CHAR = "10aa0004-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_CONF_FW_VER_CHAR = "10aa0003-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_WATER_CONSUMED_CHAR = "10aa0007-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_EXTRA_HOT_CHAR = "10aa0008-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_MIX_STATUS_CHAR = "10aa0009-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_ERROR_CHAR = "10aa000a-0000-00b0-0040-5104000000f0";
    
    public static final String PRIMO_CONTROL_UUID_MIX_HEATING_CHAR = "10aa000b-0000-00b0-0040-5104000000f0";

    /**
     * Receives Rigablue callbacks for the wrapped device; registered in the constructor, so a
     * wrapper built with null gets none.
     */
    private IRigLeBaseDeviceObserver baseDeviceObserver = new IRigLeBaseDeviceObserver() {
		
		@Override
		public void didWriteValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) 
		{
			// A confirmed write to the configuration characteristic looks up the value
			// characteristic in gattService; a write to the value characteristic logs the bytes
			// written.
			if(characteristic.getUuid().equals(UUID.fromString(PRIMO_CONTROL_UUID_CONF_CHAR)))
			{
				gattService.getCharacteristic(UUID.fromString (PRIMO_CONTROL_UUID_VALUE_CHAR));
			}
			else if(characteristic.getUuid().equals(UUID.fromString(PRIMO_CONTROL_UUID_VALUE_CHAR)))
			{
				// Arrays.toString prints the bytes as signed decimals, for example [1, -2].
				LogIt.writeToLog(TAG + " >> value: " + Arrays.toString(characteristic.getValue()));
			}
		}
		
		@Override
		public void didUpdateValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) {
			if(characteristic.getUuid().equals(UUID.fromString(PRIMO_CONTROL_UUID_TEMP_CHAR)))
			{
			
			}
		}
		
		@Override
		public void didUpdateNotifyState(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) 
		{
			Log.i(TAG,"didUpdateNotifyState");
			
         // The configuration and temperature characteristics both lead to maybeStartDemo; notify
         // changes on any other characteristic are ignored.
         if(characteristic.getUuid().equals(UUID.fromString(PRIMO_CONTROL_UUID_CONF_CHAR)))
         {
             maybeStartDemo();
         }
         else if(characteristic.getUuid().equals(UUID.fromString(PRIMO_CONTROL_UUID_TEMP_CHAR)))
         {
             maybeStartDemo();
         }
		}

        @Override
        public void discoveryDidComplete(RigLeBaseDevice device) 
        {
            Log.i(TAG,"discoveryDidComplete");
			// The full tree is logged before a branch is chosen, so the log shows what the device
			// exposed even when no firmware type matches.
			for(BluetoothGattService service : device.getServiceList())
			{
				Log.i(TAG,"Found Service : " + service.getUuid().toString());
				for(BluetoothGattCharacteristic characteristic : service.getCharacteristics())
				{
					Log.i(TAG,"Found Characteristic : " + characteristic.getUuid().toString());
				}
			}
            // Bmdware and EvalDemo request notifications unconditionally, Blinky only when the
            // temperature characteristic advertises notify, and Disconnected or null only log a
            // warning.
            if(getFirmwareType() == FirmwareType.Bmdware || getFirmwareType() == FirmwareType.EvalDemo)
            {
                setControlPointNotificationsEnabled(true);
            }
            else if(getFirmwareType() == FirmwareType.Blinky)
            {
                if(hasNotifyProperty())
                {
                    setControlPointNotificationsEnabled(true);
                }
                else
                {
                    Log.i(TAG,"Found Blinky 200!");
                }
            }
            else
            {
                Log.w(TAG,"Failed to find hardware version");
            }
            // Reached on every branch, including the warning branch.
            baseDevice.setDiscoveryComplete();
            
            // The repository receives this wrapper, with its observers and cached characteristics,
            // rather than the bare base device.
            DeviceRepository.getInstance().saveConnectedDevice(ConnectedDevice.this);
        }
    };
    
    /**
     * Only logs descriptor reads.
     */
    private IRigLeDescriptorObserver descriptorObserver = new IRigLeDescriptorObserver() {
		
		@Override
		public void didReadDescriptor(RigLeBaseDevice device,
				BluetoothGattDescriptor descriptor) {
			
			Log.i(TAG,"didReadDescriptor");
		}
	};
	
	/**
	 * With a null device no field is set and no observer is registered.
	 */
	public ConnectedDevice(RigLeBaseDevice device)
	{
		if(device != null)
		{
			this.isLocked = false;
			this.isConnected = false;
			this.isUpdating = false;
			
			this.baseDevice = device;
			// The observers are attached in the constructor, so any discovery started later
			// through this wrapper reports back to this instance.
			baseDevice.setDescriptorObserver(descriptorObserver);
			baseDevice.setObserver(baseDeviceObserver);
			
		}
	}

    /**
     * Called when the notify state changes for the configuration or temperature characteristic; it
     * only logs.
     */
    private void maybeStartDemo()
    {
        Log.i(TAG,"maybeStartDemo");
    }
    
    public boolean isDeviceLocked() {
		return this.isLocked;
	}

	public void setDeviceLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	/**
	 * If several services match, the last one wins; if none match, gattService and the temperature
	 * characteristic keep their earlier values.
	 */
	@Override
    public void initServices()
    {
		List<BluetoothGattService> services = null;
        if( baseDevice != null )
        {
        	services = baseDevice.getServiceList();
        	
        	for(BluetoothGattService serv: services)
        	{
        		if(serv.getUuid().equals(UUID.fromString(PRIMO_CONTROL_SERVICE_UUID)))
        		{
        			Log.i(TAG, "Found type Primo Device");
        			this.gattService = serv;
        			// BluetoothGattService.getCharacteristic returns null when the UUID is absent,
        			// which makes hasNotifyProperty return false.
        			this.mTemperatureCharacteristic = serv.getCharacteristic(UUID.fromString(PRIMO_CONTROL_UUID_TEMP_CHAR));
        		}
        	}
        }
    }
    
    @Override
    public void runDiscovery()
    {
    	// The result arrives later through baseDeviceObserver.discoveryDidComplete.
    	baseDevice.runDiscovery();
    }
    
    /**
     * Tests the PROPERTY_NOTIFY bit, 0x10: props 0x12 (read plus notify) gives true, 0x02 gives
     * false, and a missing characteristic gives false.
     */
    @Override
    public boolean hasNotifyProperty()
    {
        boolean hasProperty = false;
        if(mTemperatureCharacteristic != null)
        {
            int props = mTemperatureCharacteristic.getProperties();
            if((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                hasProperty = true;
        }
        return hasProperty;
    }
    
    @Override
    public void setControlPointNotificationsEnabled(boolean enabled)
    {
        if(mTemperatureCharacteristic == null)
        {
        	Log.e(TAG,"controlPointCharacteristic was null!");
            return;
        }
        // Goes through the connection guard in setCharacteristicNotification, so while
        // disconnected the request is only logged.
        setCharacteristicNotification(mTemperatureCharacteristic, enabled);
    }
    
    @Override
    public FirmwareType getFirmwareType()
    {
        return firmwareType;
    }

    /**
     * Synchronized on this instance like the write and notify methods, so these calls never
     * overlap. While disconnected the request is dropped with a warning; nothing is queued or
     * retried.
     */
    @Override
    public synchronized void readCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        if(!DeviceRepository.getInstance().isDeviceConnected())
        {
            Log.w(TAG,"Device is disconnected! Aborting read request for " + characteristic.getUuid());
            return;
        }
        baseDevice.readCharacteristic(characteristic);
    }
    
    /**
     * Same guard as readCharacteristic; a dropped value is logged as decimal bytes.
     */
    @Override
    public synchronized void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value)
    {
        if(!DeviceRepository.getInstance().isDeviceConnected())
        {
            Log.w(TAG,"Device is disconnected! Aborting write request for " + characteristic.getUuid().toString() + " " + Arrays.toString(value));
            return;
        }
        baseDevice.writeCharacteristic(characteristic, value);
    }
    
    @Override
    public synchronized void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable)
    {
        if(!DeviceRepository.getInstance().isDeviceConnected())
        {
            Log.w(TAG,"Device is disconnected! Aborting notification request for " + characteristic.getUuid().toString() + " " + enable);
            return;
        }
        baseDevice.setCharacteristicNotification(characteristic, enable);
    }

    @Override
	public RigLeBaseDevice getBaseDevice() {
		return this.baseDevice;
	}
	
	@Override
	public boolean isConnected() {
		return this.isConnected;
	}

	@Override
	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	/**
	 * Passes the base device, the stream and the temperature characteristic, plus an empty byte
	 * array as the last argument.
	 */
	@Override
	public void startFirmwareUpdate(RigFirmwareUpdateManager firmwareUpdateManager, InputStream downloadData) {
		
		firmwareUpdateManager.updateFirmware(baseDevice, downloadData, mTemperatureCharacteristic,  new byte[]{});
	}

	@Override
	public boolean isUpdating() {
		return isUpdating;
	}

	@Override
	public void setUpdatingStatus(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}
	
	public void setDiscoveryComplete()
	{
		baseDevice.setDiscoveryComplete();
	}
	
    /**
     * Firmware kinds that choose the notification path in discoveryDidComplete; getDescription
     * gives a display label.
     */
    public enum FirmwareType
    {
        EvalDemo("BMD Eval Demo"),
        Blinky("Blinky Demo"),
        Bmdware("BMDware"),
        Disconnected("Disconnected");
        
        String description;
        
        FirmwareType(String description)
        {
            this.description = description;
        }
        
        public String getDescription()
        {
            return description;
        }
    }
}
