/*
 * Generic base for a communication channel that tracks its state and watches the link for silence.
 * setState stores the new state and tells the registered listener; the timeout, request-timeout
 * and disconnect events each map to one state. toggleLastCommunicationCheck replaces any running
 * timer with a new one. Every interval milliseconds, that timer compares the time since
 * lastCommunicationTimestamp with the timeout and raises a timeout event once the timeout is
 * reached. The one-argument initialize stores the connection details; the two-argument one stores
 * the listener.
 */
package com.quamevan.primoconnect.logic.framework;

import com.rigado.rigablue.RigLeBaseDevice;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.communication.interfaces.ICommunicationCallback;
import com.quamevan.primoconnect.logic.communication.interfaces.ICommunicationResponseCallback;
import com.quamevan.primoconnect.logic.framework.protocols.CommunicationProtocol;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ACommunication<Tin extends ACommunicationMessage, Tout extends ACommunicationResponse, TRawData> extends
		CommunicationProtocol
{
	protected AConnectionDetails connectionDetails;
	protected ICommunicationCallback<CommunicationProtocol, byte[], ACommunicationResponse> iCommunicationListener;
	/**
	 * A new Timer is created on each enable, because a cancelled java.util.Timer cannot schedule
	 * tasks again.
	 */
	protected Timer lastCommunicationCheckTimer;
	protected TimerTask lastCommunicationCheckTimerTask;
	protected long communicationTimeout;
	/**
	 * Set when the timer stops, so a task run already in progress raises no timeout afterwards.
	 */
	protected boolean isCommunicationTimeoutTimerStopped;

	public ACommunication()
	{
		// Created up front so the first stopTimeoutCheckTimer call has a timer to cancel.
		lastCommunicationCheckTimer = new Timer();
	}

	public void send(Tin message, ICommunicationResponseCallback<Tout> completion)
	{

	}

	public void send(Tin message)
	{

	}

	public void communicationRequestTimeoutEvent()
	{
		setState(CommunicationState.requestTimeout);
	}

	@Override
	public void communicationTimeoutEvent()
	{
		setState(CommunicationState.timeout);
	}

	@Override
	public void communicationDisconnectEvent()
	{
		setState(CommunicationState.disconnecting);
	}

	/**
	 * The listener is told on every call, even when the state is unchanged; a timeout notifies it
	 * from the timer thread.
	 */
	public void setState(CommunicationState _state)
	{
		state = _state;

		if(iCommunicationListener != null)
		{
			iCommunicationListener.communicationStateChanged(this);
		}
	}

	@Override
	protected void initialize(AConnectionDetails connectionDetails)
	{
		super.initialize(connectionDetails);
		this.connectionDetails = connectionDetails;
	}

	@Override
	protected void initialize(AConnectionDetails connectionDetails,
			ICommunicationCallback<CommunicationProtocol, byte[], ACommunicationResponse> _iICommunicationCallback)
	{
		super.initialize(connectionDetails, _iICommunicationCallback);

		iCommunicationListener = _iICommunicationCallback;
	}

	@Override
	public void toggleLastCommunicationCheck(boolean enable, long interval, long timeout)
	{
		super.toggleLastCommunicationCheck(enable, interval, timeout);

		communicationTimeout = timeout;

		// Stopping the old timer first means repeated calls, or a call with enable false, leave at
		// most one check running.
		stopTimeoutCheckTimer();

		if(enable)
		{
			isCommunicationTimeoutTimerStopped = false;

			lastCommunicationCheckTimer = new Timer();

			lastCommunicationCheckTimerTask = new TimerTask() {
				@Override
				public void run()
				{
					Date currentDate = new Date();

					// Example: last traffic at 10000 ms and now at 15500 ms gives 5500. With a
					// timeout of 5000 the event fires, and it fires again on every later tick
					// until the timestamp moves.
					long lastCommunication = currentDate.getTime() - lastCommunicationTimestamp.getTime();

					LogIt.writeToLog(">>> lastCommunicationCheckTimerTask: interval >> " + lastCommunication
							+ " && communicationTimeout >> " + communicationTimeout);

					if(lastCommunication >= communicationTimeout && !isCommunicationTimeoutTimerStopped)
					{
						communicationTimeoutEvent();
					}
				}
			};
			// A delay of 0 runs the first check immediately, then every interval milliseconds. A
			// non-positive interval makes schedule throw IllegalArgumentException.
			lastCommunicationCheckTimer.schedule(lastCommunicationCheckTimerTask, 0, interval);
		}
	}

	/**
	 * When no timer exists it does nothing and leaves the stopped flag unchanged.
	 */
	private void stopTimeoutCheckTimer()
	{
		if(lastCommunicationCheckTimer != null)
		{
			lastCommunicationCheckTimer.cancel();
			lastCommunicationCheckTimer.purge();
			lastCommunicationCheckTimer = null;

			if(lastCommunicationCheckTimerTask != null)
			{
				lastCommunicationCheckTimerTask.cancel();
				lastCommunicationCheckTimerTask = null;
			}

			isCommunicationTimeoutTimerStopped = true;
		}
	}

	public void setCommunicationListener(
			ICommunicationCallback<CommunicationProtocol, byte[], ACommunicationResponse> iCommunicationListener)
	{
		this.iCommunicationListener = iCommunicationListener;
	}

	@Override
	public AConnectionDetails getConnectionDetails()
	{
		return connectionDetails;
	}

	@Override
	public RigLeBaseDevice getDevice()
	{
		return super.getDevice();
	}
}
