/*
 * Chooses which discovered BLE device to connect to and tests candidates one at a time.
 * queueConnection files each discovery as bonded, in a first-in first-out queue, or unbonded, in a
 * list kept sorted by RSSI. It then calls tryToConnect, which starts a BLEConnectionTester when
 * none is running. Bonded devices are tried as soon as they arrive, unbonded ones only after
 * setScanningFinished(true). Tester callbacks drive the rest: success stops the manager and
 * reports the connection, and failure tries the next candidate or, when none is left, reports
 * failure. start clears both collections for a new scan.
 */
package com.quamevan.primoconnect.logic.framework;

import android.bluetooth.BluetoothDevice;

import com.quamevan.primoconnect.logic.communication.discovery.BLEConnectionDetails;
import com.quamevan.primoconnect.logic.communication.enums.BLEConnectionTesterState;
import com.quamevan.primoconnect.logic.communication.impl.BLEConnectionTester;
import com.quamevan.primoconnect.logic.communication.interfaces.IBLEConnectionMangerCallback;
import com.quamevan.primoconnect.logic.communication.interfaces.IBLEConnectionTesterCallback;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AConnectionManager implements IBLEConnectionTesterCallback
{
	BLEConnectionTester activeConnectionTester;
	protected IBLEConnectionMangerCallback mIBleConnectionMangerCallback;
	private final String TESTER_WATCH_DOG = "TESTER_WATCH_DOG";
	/**
	 * Set to stopped by a successful connection or a final failure, which blocks tryToConnect;
	 * start sets it back to started.
	 */
	private ConnectionState state;
	private boolean scanningFinished = false;
	private Queue<BLEConnectionDetails> mDiscoveredBonded = new LinkedBlockingQueue<>();
	private List<BLEConnectionDetails> mDiscoveredNotBonded = new ArrayList<>();

	public AConnectionManager()
	{
		setState(ConnectionState.started);
	}

	public void setState(ConnectionState _state)
	{
		state = _state;
	}

	protected void queueConnection(BLEConnectionDetails device)
	{
		// Needs non-null details and a non-null Bluetooth device; bonded devices skip the RSSI
		// ordering.
		if(device.getDevice().getBluetoothDevice().getBondState() == BluetoothDevice.BOND_BONDED)
		{
			LogIt.writeToLog("Add Bonded device name: " + device.getDevice().getUncachedName());
			mDiscoveredBonded.add(device);
		} else
		{
			addNotBondedDevice(device);
		}
		// Every queued device triggers an attempt, which returns at once if a tester is running or
		// the manager is stopped.
		tryToConnect();
	}

	private synchronized void tryToConnect()
	{
		synchronized(TESTER_WATCH_DOG)
		{
			if(!state.equals(ConnectionState.stopped))
			{
				LogIt.writeToLog("*** Try to Connect ***");

				// A running tester blocks new ones; a failed tester is discarded so the next
				// candidate can start in this same call.
				if(activeConnectionTester != null)
				{
					LogIt.writeToLog("*** Active Connection Tester Running ***");
					if(activeConnectionTester.getState().equals(BLEConnectionTesterState.failed))
					{
						cleanTester();
					} else
					{
						return;
					}
				}
				// Bonded devices come before unbonded ones and do not wait for the scan to finish.
				if(!mDiscoveredBonded.isEmpty() && mDiscoveredBonded.peek() != null)
				{
					BLEConnectionDetails handle = mDiscoveredBonded.peek();
					LogIt.writeToLog("Run connection test on Bonded device name: " + handle.getDevice().getUncachedName());
					// poll removes the same head that peek just logged.
					runTester(mDiscoveredBonded.poll());

				} else if(scanningFinished && !mDiscoveredNotBonded.isEmpty())
				{
					LogIt.writeToLog("Run connection test on UnBonded device name: " + mDiscoveredNotBonded.get(0).getDevice().getUncachedName());
					// After the ascending sort, index 0 holds the lowest RSSI value.
					runTester(mDiscoveredNotBonded.remove(0));
				}
			}
		}
	}

	private void cleanTester()
	{
		if(activeConnectionTester != null)
		{
			LogIt.writeToLog("** Clean & Stop active Connection Tester **");

			activeConnectionTester.setConnectionTesterCallback(null);
			activeConnectionTester = null;
		}
	}

	private void runTester(BLEConnectionDetails connectionDetails)
	{
		activeConnectionTester = new BLEConnectionTester(connectionDetails);
		activeConnectionTester.setConnectionTesterCallback(this);
		activeConnectionTester.start();
	}

	/**
	 * The whole list is sorted again on each insert: if RSSI -70, -45 and -90 arrive, the order
	 * becomes -90, -70, -45, and -90 is tried first.
	 */
	private void addNotBondedDevice(BLEConnectionDetails device)
	{
		mDiscoveredNotBonded.add(device);

		// Sort by rssi
		Collections.sort(mDiscoveredNotBonded, new Comparator<BLEConnectionDetails>()
		{
			@Override
			public int compare(BLEConnectionDetails device1, BLEConnectionDetails device2)
			{
				// Sort Ascending
				return Integer.valueOf(device1.getRssiLevel()).compareTo(Integer.valueOf(device2.getRssiLevel()));
			}
		});

		LogIt.writeToLog("Added UnBonded device name: " + device.getDevice().getUncachedName());
	}

	@Override
	public void bleConnectionTesterConnecting(BLEConnectionTester connectionTester)
	{
		LogIt.writeToLog("Connection Tester >>> Connecting...");
		// Needs a callback set through setBleConnectionMangerCallback before testing starts.
		mIBleConnectionMangerCallback.bleConnectionManagerConnecting(this);
	}

	@Override
	public void bleConnectionTesterConnectionEstablished(BLEConnectionTester connectionTester,
			AConnectionDetails connectionDetails, ADataManager dataManager)
	{
		// Stopping first keeps later queueConnection or scan-finished calls from starting another
		// tester once a connection exists.
		setState(ConnectionState.stopped);

		cleanTester();
		LogIt.writeToLog("Connection Tester >>> Connection Established");
		mIBleConnectionMangerCallback.bleConnectionManagerNewConnectionEstablished(this, connectionDetails, dataManager);
	}

	@Override
	public void bleConnectionTesterConnectionFailed(BLEConnectionTester connectionTester)
	{
		cleanTester();

		// isFinished needs the tester cleared, which cleanTester has just done. Otherwise the next
		// candidate is tried, or the manager waits for more devices or the end of the scan.
		if(isFinished())
		{
			LogIt.writeToLog("Connection Manager >>> Finish with connection failed");
			setState(ConnectionState.stopped);
			mIBleConnectionMangerCallback.bleConnectionManagerConnectionFailed(this);
		} else
		{
			tryToConnect();
		}
	}

	public void setBleConnectionMangerCallback(IBLEConnectionMangerCallback mIBleConnectionMangerCallback)
	{
		this.mIBleConnectionMangerCallback = mIBleConnectionMangerCallback;
	}

	/**
	 * Setting true lets waiting unbonded devices be tried; setting false only records the flag.
	 */
	public void setScanningFinished(boolean scanningFinished)
	{
		this.scanningFinished = scanningFinished;

		if(this.scanningFinished)
		{
			LogIt.writeToLog("Connection Manager >>> Scanning Finished");
			tryToConnect();
		}
	}

	/**
	 * True only when scanning is over, both collections are empty and no tester is active.
	 */
	public boolean isFinished()
	{
		return this.scanningFinished && this.mDiscoveredBonded.isEmpty() && this.mDiscoveredNotBonded.isEmpty()
				&& this.activeConnectionTester == null;
	}

	/**
	 * Clears the queued candidates and the scan flag but leaves activeConnectionTester in place,
	 * then sets the state to started so tryToConnect works again.
	 */
	public void start()
	{
		LogIt.writeToLog("Connection Manager >>> Reset");

		mDiscoveredBonded.clear();
		mDiscoveredNotBonded.clear();
		setScanningFinished(false);
		setState(ConnectionState.started);
	}

	enum ConnectionState
	{
		stopped,
		started
	}
}
