/*
 * Coordinates the app's whole BLE session with the device and keeps a shared PrimoModel in step
 * with it. Discovery through the welcome server queues candidates on the connection manager, and
 * its first established link supplies the data manager that every later request is built on. Each
 * load or set method wraps a request in an operation and enqueues it on the operation manager; the
 * operation's finish callback merges the result into the model and posts events on the app bus.
 * Cyclic status, error, water and mix reads run through task objects: executeTask maps a result
 * type to its load, and each completed load notifies its task. Disconnection takes two steps: a
 * disconnect-event request is sent, then a 3000 ms timer drops the link.
 */
package com.quamevan.primoconnect.managers;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.rigado.rigablue.IRigLeConnectionManagerObserver;
import com.quamevan.primoconnect.SPAppSettings;
import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.enums.StatusTaskType;
import com.quamevan.primoconnect.logic.communication.discovery.BLEConnectionDetails;
import com.quamevan.primoconnect.logic.communication.discovery.BLEWelcomeServer;
import com.quamevan.primoconnect.logic.communication.enums.BTStatus;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.communication.impl.BLEConnectionManager;
import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.communication.interfaces.IBLEConnectionMangerCallback;
import com.quamevan.primoconnect.logic.communication.interfaces.IDataMangerCommunicationCallback;
import com.quamevan.primoconnect.logic.communication.interfaces.IWelcomeServerCallback;
import com.quamevan.primoconnect.logic.framework.AConnectionDetails;
import com.quamevan.primoconnect.logic.framework.AConnectionManager;
import com.quamevan.primoconnect.logic.framework.ADataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.AWelcomeServer;
import com.quamevan.primoconnect.logic.framework.listeners.IOperationManagerCallback;
import com.quamevan.primoconnect.logic.framework.protocols.OperationState;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.otto.events.OnCommunicationStateChangedBusEvent;
import com.quamevan.primoconnect.logic.otto.events.OnDiscoveryStateChangeBusEvent;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDeviceDisconnectEventRequest;
import com.quamevan.primoconnect.logic.protocol.enums.MixStatus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.models.PrimoModel;
import com.quamevan.primoconnect.operations.GetAlarmsOperation;
import com.quamevan.primoconnect.operations.GetBeverageSettingsOperation;
import com.quamevan.primoconnect.operations.GetDashboardOperation;
import com.quamevan.primoconnect.operations.GetErrorOperation;
import com.quamevan.primoconnect.operations.GetFWOperation;
import com.quamevan.primoconnect.operations.GetMixStatusOperation;
import com.quamevan.primoconnect.operations.GetSettingsOperation;
import com.quamevan.primoconnect.operations.GetStatusOperation;
import com.quamevan.primoconnect.operations.GetWaterConsumeOperation;
import com.quamevan.primoconnect.operations.SetParametersOperation;
import com.quamevan.primoconnect.operations.results.BaseDataResult;
import com.quamevan.primoconnect.otto.events.OnOperationProgressUpdateBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnMixStatusUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnPrimoModelUpdatedBusEvent;
import com.quamevan.primoconnect.tasks.OperationAsyncTask;
import com.quamevan.primoconnect.tasks.OperationMixDrinkTask;
import com.quamevan.primoconnect.utilities.ConstUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements four callback interfaces so that one object receives discovery, connection,
 * data-manager and operation-manager events. The constructor hands this instance as the listener
 * to the connection manager, the welcome server and the operation manager. The data manager is
 * registered later, once a link exists.
 */
public class PrimoManager implements IOperationManagerCallback<String>, IWelcomeServerCallback,
        IBLEConnectionMangerCallback, IDataMangerCommunicationCallback {

    /**
     * Only BACKGROUND changes behaviour: it starts the clock that loadErrorsTask compares against
     * to force a disconnect after three minutes.
     */
    public enum AppState {
        FOREGROUND, BACKGROUND
    }

    private AppState appState;
    /**
     * Seconds since the epoch at which the app went to background, or 0 while in foreground; a
     * value of 0 also turns off the background disconnect check in loadErrorsTask.
     */
    private long bgSleepTimestamp;

    private BLEConnectionManager mBleConnectionManager;
    private DeviceState mDeviceState;
    /**
     * Null until a link is established; while it is null every load and set method does nothing
     * and the state getters report unknown or disconnected.
     */
    private BLEDataManager mDataManager;
    private BLEWelcomeServer mWelcomeServer;
    /**
     * Receives every operation built in this class; the disconnect paths call its stop() before
     * tearing the link down.
     */
    private BLEOperationManager mOperationManager;
    /**
     * Cyclic task objects are each null when stopped. The load methods check them for pause and
     * notify them after a completed result, and the start methods create them again when they are
     * null.
     */
    private OperationAsyncTask mStatusOperationTask;
    private OperationAsyncTask mErrorOperationTask;
    private OperationAsyncTask mWaterConsumeOperationTask;
    private OperationMixDrinkTask mMixStatusOperationTask;
    /**
     * Stays STANDARD except after setStatusTaskType(MIX_STATUS); only stopMixStatusTask resets it.
     */
    private StatusTaskType mStatusTaskType;
    /**
     * View whose tag holds the id of the drink being mixed; isDrinkAvailable compares ids against
     * this tag, and clearModel sets it back to null.
     */
    private View mSelectedMixDrink;

    private PrimoModel mPrimoModel;

    /**
     * Delay in milliseconds between sending the disconnect-event request and dropping the link.
     */
    private final static long DISCONNECT_TIME_TIMEOUT = 3000;
    public Timer mDisconnectTimer;
    private TimerTask mDisconnectTimerTask;
    /**
     * Written on the calling thread and read on the Timer thread, hence volatile; a true value
     * makes a timer run that reads it skip disconnect().
     */
    private volatile boolean mDisconnectTimerCanceled;

    public AppState getAppState() {
        return appState;
    }

    /**
     * Stores whole seconds rather than milliseconds: a clock reading of 123,456,789 ms records
     * 123,456. Returning to foreground stores 0, which turns the background check off.
     */
    public void setAppState(AppState appState) {
        this.appState = appState;
        if (appState.equals(AppState.BACKGROUND)) {
            // the application goes to background along with timestamp
            setBgSleepTimestamp(System.currentTimeMillis() / 1000);
        } else {
            setBgSleepTimestamp(0);
        }
    }

    public long getBgSleepTimestamp() {
        return bgSleepTimestamp;
    }

    public void setBgSleepTimestamp(long bgSleepTimestamp) {
        this.bgSleepTimestamp = bgSleepTimestamp;
    }

    private static PrimoManager sharedInstance;

    /**
     * Lazy singleton: the first call builds the instance, which constructs and wires the BLE
     * managers; later calls return that same object until destroy() clears it.
     */
    public static PrimoManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new PrimoManager();
        }
        return sharedInstance;
    }

    /**
     * Drops only the shared reference; the next getInstance() builds a fresh manager with new BLE
     * managers and an empty model.
     */
    public static void destroy() {
        sharedInstance = null;
    }

    /**
     * Returns the live shared object that the operation callbacks write into; clearModel replaces
     * it, so references held from before that point no longer see updates.
     */
    public PrimoModel getPrimoModel() {
        return mPrimoModel;
    }

    /**
     * Resets to an empty model, clears the selected mix drink, and stops every cyclic task and the
     * disconnect timer. The link and the data manager stay in place, so loads can be issued again
     * at once.
     */
    public void clearModel() {
        mPrimoModel = new PrimoModel();
        setSelectedMixDrink(null);
        clearAllRunningTasks();
    }

    /**
     * True only when the model holds a non-empty drink list; a null list counts as none.
     */
    public boolean hasMyMixDrinks(){
        return mPrimoModel.myDrinks != null && !mPrimoModel.myDrinks.isEmpty();
    }

    /**
     * Instantiates a new primo manager.
     */
    public PrimoManager() {
        // Each manager receives this instance as its callback. No data manager exists yet; it
        // arrives with the first established connection.
        mBleConnectionManager = new BLEConnectionManager(this);
        mWelcomeServer = new BLEWelcomeServer(this);
        mOperationManager = new BLEOperationManager(this);
        mPrimoModel = loadPrimoModel();
        // Initial state: CONNECT mode, STANDARD status type, foreground, and no background
        // timestamp.
        setDeviceState(DeviceState.CONNECT);
        mStatusTaskType = StatusTaskType.STANDARD;
        appState = AppState.FOREGROUND;
        bgSleepTimestamp = 0;
    }

    /**
     * Starts discovering.
     */
    public void scan() {
        // Stops any running discovery first, then starts the connection manager and the welcome
        // server in that order.
        stop();
        mBleConnectionManager.start();
        mWelcomeServer.start();
    }

    /*
     * Stops discovering.
     */
    public void stop() {
        // Stops only the welcome server, and only while its discovery is running; the connection
        // manager and its queue are left alone.
        if (mWelcomeServer.isDiscoveryRunning()) {
            mWelcomeServer.stop();
        }
    }

    // Load the model.
    private PrimoModel loadPrimoModel() {
        // Always returns a new, empty model; nothing is restored from storage here.
        return new PrimoModel();
    }

    // Initialize the Primo by a {@link BLEConnectionManager}
    // from a discovery process.
    private void initializePrimo(BLEConnectionDetails connectionDetails) {
        // Builds its own data manager and does not register this instance as its communication
        // callback, unlike the two-argument overload.
        mDataManager = new BLEDataManager();
        mDataManager.setConnectionDetails(connectionDetails);

        // Updates primo-model details.
        mPrimoModel.deviceInfo.realName = connectionDetails.getDevice()
                .getUncachedName();
        // Name, address and bond state all come from the same discovered device. The address and
        // real name are then passed to the settings store, and the displayed name is read back
        // from it.
        mPrimoModel.deviceInfo.address = connectionDetails.getDevice()
                .getBluetoothDevice().getAddress();
        // True only when Android reports BOND_BONDED; BOND_BONDING and BOND_NONE both give false.
        mPrimoModel.deviceInfo.paired = (connectionDetails.getDevice()
                .getBluetoothDevice().getBondState() == BluetoothDevice.BOND_BONDED) ? true
                : false;
        // initiate the RSSI
        mPrimoModel.setRssiLevel(connectionDetails.getDevice().getRssi());
        // Backup the assigned name and MAC address.
        SPAppSettings.getSharedInstance().initPrimoStoredData(
                mPrimoModel.deviceInfo.address, mPrimoModel.deviceInfo.realName);
        // UPDATE THE DESIRED PRIMO NAME ACCORDING TO MAC-ADDRESS
        mPrimoModel.setPrimoName(SPAppSettings.getSharedInstance()
                .getPrimoDeviceName());
    }

    /**
     * Adopts the data manager built by the connection manager; it must be a BLEDataManager, or the
     * cast throws ClassCastException. Registering this instance as its callback lets its state
     * changes reach dataManagerCommunicationStateChanged.
     */
    private void initializePrimo(ADataManager dataManager,
                                 BLEConnectionDetails connectionDetails) {
        mDataManager = (BLEDataManager) dataManager;
        // Updates the caller.
        mDataManager.setMangerCommunicationCallback(this);
        // Updates primo-model details.
        mPrimoModel.deviceInfo.realName = connectionDetails.getDevice()
                .getUncachedName();
        mPrimoModel.deviceInfo.address = connectionDetails.getDevice()
                .getBluetoothDevice().getAddress();
        // Same bond rule as the one-argument overload: only BOND_BONDED yields true.
        mPrimoModel.deviceInfo.paired = (connectionDetails.getDevice()
                .getBluetoothDevice().getBondState() == BluetoothDevice.BOND_BONDED) ? true
                : false;
        // initiate the RSSI
        mPrimoModel.setRssiLevel(connectionDetails.getDevice().getRssi());
        // Backup the assigned name and MAC address.
        SPAppSettings.getSharedInstance().initPrimoStoredData(
                mPrimoModel.deviceInfo.address, mPrimoModel.deviceInfo.realName);
        // UPDATE THE DESIRED PRIMO NAME ACCORDING TO MAC-ADDRESS
        mPrimoModel.setPrimoName(SPAppSettings.getSharedInstance()
                .getPrimoDeviceName());
    }

    /**
     * STANDARD and EXTRA_HOT only retune the interval of the running status task and do not record
     * the type; with no status task they do nothing. MIX_STATUS records the type and posts an
     * event without touching any interval.
     */
    public void setStatusTaskType(StatusTaskType statusTaskType) {
        switch (statusTaskType) {
            case STANDARD:
                updateStatusTask(ConstUtils.PRIMO_LOAD_STANDARD_STATUS_TASK_INTERVAL);
                break;
            case EXTRA_HOT:
                updateStatusTask(ConstUtils.PRIMO_LOAD_EXTRA_HOT_STATUS_TASK_INTERVAL);
                break;
            case MIX_STATUS:
                // Recording MIX_STATUS here is what lets isMixStatusOperationRunning return true
                // once a mix task also exists.
                mStatusTaskType = statusTaskType;
                AppBus.getBus().post(new OnMixStatusUpdatedBusEvent());
                break;
            default:
                break;
        }
    }

    /*
     * Loads only the dashboard object.
     */
    public void loadDashboard() {
        // With no link, nothing is enqueued and no progress event is posted.
        if (mDataManager != null) {
            LogIt.writeToLog(">>> PrimoModel >>> LOAD DASHBOARD", Log.INFO);

            // Progress is switched on here and off in the finish callback, whether or not the
            // operation completed.
            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(true));

            // Set up a new operation.
            final GetDashboardOperation dashboardOperation = new GetDashboardOperation(
                    mDataManager,
                    new AOperation.IOperationFinishCallback<AOperation>() {
                        @Override
                        public void operationFinished(AOperation operation) {
                            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(false));

                            // Check if the operation finished with success.
                            if (operation.getState() == OperationState.completed) {
                                // The model is updated only for the completed state; any other
                                // final state leaves it untouched and posts nothing beyond the
                                // progress event.
                                if (operation instanceof GetDashboardOperation) {
                                    // Set up the new operation.
                                    GetDashboardOperation getDashboard = (GetDashboardOperation) operation;
                                    // Set up the response operation.
                                    BaseDataResult dashboard = getDashboard
                                            .getResult();
                                    // Updates the model.
                                    mPrimoModel.updateFromResult(dashboard);
                                }
                            }
                        }
                    });

            // Dispatches the data operation.
            mOperationManager.enqueueOperation(dashboardOperation);
        }
    }

    /*
     * Loads all the settings for the Primo model.
     */
    public void loadSettings() {
        // Same enqueue-and-merge pattern as loadDashboard: a completed result is merged into the
        // model, and any other state changes nothing.
        if (mDataManager != null) {

            LogIt.writeToLog(">>> PrimoModel >>> LOAD SETTINGS", Log.INFO);

            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(true));

            final GetSettingsOperation settingsOperation;
            settingsOperation = new GetSettingsOperation(mDataManager,
                    new AOperation.IOperationFinishCallback<AOperation>() {
                        @Override
                        public void operationFinished(AOperation operation) {
                            // Check if the operation finished with success.
                            if (operation.getState() == OperationState.completed) {
                                if (operation instanceof GetSettingsOperation) {
                                    // Set up the new operation.
                                    GetSettingsOperation getSettings = (GetSettingsOperation) operation;
                                    // Set up the response operation.
                                    BaseDataResult configuration = getSettings
                                            .getResult();
                                    // Updates the model.
                                    mPrimoModel.updateFromResult(configuration);
                                }
                            }
                        }
                    });

            // Dispatches the data operation.
            mOperationManager.enqueueOperation(settingsOperation);
        }
    }

    /*
     * Loads the FW versions.
     */
    public void loadFWVersions() {
        // Same pattern: the finish callback posts the progress-off event and merges the version
        // result only when the operation completed.
        if (mDataManager != null) {

            LogIt.writeToLog(">>> PrimoModel >>> LOAD FW VERSIONS", Log.INFO);

            final GetFWOperation fwOperation;
            fwOperation = new GetFWOperation(mDataManager, new AOperation.IOperationFinishCallback<AOperation>() {
                @Override
                public void operationFinished(final AOperation operation) {

                    AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(false));

                    // Check if the operation finished with success.
                    if (operation.getState() == OperationState.completed) {
                        if (operation instanceof GetFWOperation) {
                            // Set up the new operation.
                            GetFWOperation getFWOperation = (GetFWOperation) operation;
                            // Set up the response operation.
                            BaseDataResult versionResult = getFWOperation.getResult();
                            // Updates the model.
                            mPrimoModel.updateFromResult(versionResult);
                        }
                    }

                }
            });
            // Dispatches the data operation.
            mOperationManager.enqueueOperation(fwOperation);
        }
    }

    /*
     * Loads all the beverage settings for the Primo model.
     */
    public void loadBeverageSettings() {
        // Skips the request entirely while the model reports its beverage data as current, so
        // repeated calls do not read the device again.
        if (mDataManager != null && mPrimoModel.isNeedToUpdateBeverageData()) {
            LogIt.writeToLog(">>> PrimoModel >>> LOAD BEVERAGE SETTINGS", Log.INFO);
            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(true));

            final GetBeverageSettingsOperation beverageOperation;
            beverageOperation = new GetBeverageSettingsOperation(mDataManager,
                    new AOperation.IOperationFinishCallback<AOperation>() {
                        @Override
                        public void operationFinished(AOperation operation) {
                            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(false));

                            // Check if the operation finished with success.
                            if (operation.getState() == OperationState.completed) {
                                if (operation instanceof GetBeverageSettingsOperation) {
                                    GetBeverageSettingsOperation beverageSettingsOperation = (GetBeverageSettingsOperation) operation;
                                    BaseDataResult result = beverageSettingsOperation
                                            .getResult();
                                    // Updates the model.
                                    mPrimoModel.updateFromResult(result);
                                }
                            }
                        }
                    });

            // Dispatches the data operation.
            mOperationManager.enqueueOperation(beverageOperation);
        }
    }

    /*
     * Loads ALARMS settings for the Primo model.
     */
    public void loadAlarmsClock() {
        // Gated like loadBeverageSettings, but on the model's alarms flag.
        if (mDataManager != null && mPrimoModel.isNeedToUpdateAlarmsData()) {
            LogIt.writeToLog(">>> PrimoModel >>> LOAD ALARMS CLOCKS", Log.INFO);
            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(true));

            final GetAlarmsOperation alarmsOperation;
            alarmsOperation = new GetAlarmsOperation(mDataManager, new AOperation.IOperationFinishCallback<AOperation>() {
                @Override
                public void operationFinished(final AOperation operation) {
                    AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(false));

                    // Check if the operation finished with success.
                    if (operation.getState() == OperationState.completed) {
                        if (operation instanceof GetAlarmsOperation) {
                            // Set up the new operation.
                            GetAlarmsOperation getAlarmsOperation = (GetAlarmsOperation) operation;

                            BaseDataResult result = getAlarmsOperation
                                    .getResult();
                            mPrimoModel.updateFromResult(result);
                        }
                    }
                }
            });
            // Dispatches the data operation.
            mOperationManager.enqueueOperation(alarmsOperation);
        }
    }

    /*
     * Dispatches a new request to the primo device to set a parameter
     */
    public void setParameters(BaseRequest request) {
        // Sends any configuration request. The outcome reaches listeners as
        // OnPrimoModelUpdatedBusEvent, which carries true only when the operation completed and
        // its result was merged, and false for any other final state.
        if (mDataManager != null) {
            LogIt.writeToLog(">>> PrimoModel >>> SET PARAMETERS", Log.INFO);

            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(true));

            final SetParametersOperation setParameterOperation = new SetParametersOperation(
                    mDataManager, request, new AOperation.IOperationFinishCallback<AOperation>() {
                @Override
                public void operationFinished(AOperation operation) {
                    AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(false));
                    // Check if the operation finished with success.
                    if (operation.getState() != OperationState.completed) {
                        // FAILED
                        completion(false);
                    } else {
                        // A completed operation of another type merges nothing and posts no
                        // completion event.
                        if (operation instanceof SetParametersOperation) {
                            // Set up the new operation.
                            SetParametersOperation setOperation = (SetParametersOperation) operation;

                            // Set up the response operation.
                            BaseDataResult settingsResult = setOperation.getResult();

                            // Updates the model.
                            mPrimoModel.updateFromResult(settingsResult);

                            // OK
                            completion(true);
                        }
                    }

                }
            });

            // Dispatches the data operation.
            mOperationManager.enqueueOperation(setParameterOperation);
        }
    }

    /**
     * The single point where set results are broadcast, so every setter reports success or failure
     * in the same way.
     */
    private void completion(boolean success) {
        AppBus.getBus().post(new OnPrimoModelUpdatedBusEvent(success));
    }

    /**
     * Required by IOperationManagerCallback and left empty; each operation reports through its own
     * finish callback instead.
     */
    @Override
    public void operationFinished(AOperation operation) {
        // Empty.
    }

    /**
     * Progress text from the operation manager is not used.
     */
    @Override
    public void operationProgressUpdate(AOperation operation,
                                        String progressUpdate) {
        // Empty.
    }

    /**
     * Each BLE candidate found by discovery is queued for a connection attempt; other
     * connection-detail types are ignored.
     */
    @Override
    public void welcomeServerNewConnection(AWelcomeServer welcomeServer,
                                           AConnectionDetails connectionDetails) {
        // A new connection occurs.
        if (connectionDetails instanceof BLEConnectionDetails) {
            mBleConnectionManager
                    .queueConnection((BLEConnectionDetails) connectionDetails);
        }
    }

    /**
     * Marks discovery as over. Failure is broadcast only when the connection manager also has
     * nothing left to try, so a connection that is still queued can succeed.
     */
    @Override
    public void welcomeServerFailed(AWelcomeServer welcomeServer) {
        // Failed to scan.
        mBleConnectionManager.setScanningFinished(true);

        // If there is no more elements in the Queue stop
        if (mBleConnectionManager.isFinished()) {
            LogIt.writeToLog(
                    "Primo Manager >>> Finish with connection failed");

            AppBus.getBus().post(new OnCommunicationStateChangedBusEvent(CommunicationState.connectionFailed));
            AppBus.getBus().post(new OnOperationProgressUpdateBusEvent(false));

        }
    }

    /**
     * Maps the adapter flag to a BTStatus: false gives STATE_OFF and true gives ENABLED.
     */
    @Override
    public void welcomeServerBluetoothStateChanged(
            AWelcomeServer welcomeServer, boolean enabled) {
        // Reports the BT state.
        AppBus.getBus().post(
                new OnDiscoveryStateChangeBusEvent((!enabled) ? BTStatus.STATE_OFF
                        : BTStatus.ENABLED));
    }

    /**
     * **********************************************************************
     * TASK MANAGER for cyclic commands
     * **********************************************************************
     */

    public synchronized void executeTask(DataResultType operationType) {
        // Routes a result type to its load method. This method is synchronized, so two callers
        // cannot dispatch at the same moment, but the load methods it calls are not locked. Any
        // other type falls to the default and is ignored.
        switch (operationType) {
            case errorResult:
                loadErrorsTask();
                break;
            case statusResult:
                loadStatusTask();
                break;
            case waterConsumeResult:
                loadWaterConsumeTask();
                break;
            case mixStatusResult:
                loadMixStatusTask();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the disconnect timer first, then stops and nulls all four cyclic tasks; afterwards
     * the start methods must create new task objects.
     */
    public void clearAllRunningTasks() {
        cancelDisconnectTimer();
        stopStatusTask();
        stopErrorTask();
        stopMixStatusTask();
        stopWaterConsumeTask();
    }

    /**
     * Creates the status task when it is absent and runs it on the shared thread pool. AsyncTask
     * throws IllegalStateException when the same object is executed a second time; the catch
     * discards that and any other exception, so repeating the call on a live task changes nothing.
     */
    public void startStatusTask() {
        try {
            // Runs the task.
            if (mStatusOperationTask == null) {
                mStatusOperationTask = new OperationAsyncTask(
                        DataResultType.statusResult);
            }
            mStatusOperationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
            // Ignored.
        }
    }

    /**
     * Nulls the field even when it is already null, so the next start builds a new task object.
     */
    private void stopStatusTask() {
        if (mStatusOperationTask != null) {
            // Stops the task.
            mStatusOperationTask.stop(false);
        } // end if
        mStatusOperationTask = null;
    }

    /**
     * Affects only a task that exists; setStatusTaskType supplies the interval values from
     * ConstUtils.
     */
    private void updateStatusTask(int _interval) {
        if (mStatusOperationTask != null) {
            mStatusOperationTask.updateInterval(_interval);
        }
    }

    /**
     * Enqueues a status request; the cyclic task is notified once the result arrives.
     */
    public void loadStatusTask() {
        if (mDataManager != null) {
            // A paused status task blocks new status requests; with no task at all, a one-off
            // request still goes out.
            if (mStatusOperationTask == null || !mStatusOperationTask.isPause()) {
                LogIt.writeToLog(
                        ">>> PrimoModel >>> LOAD STATUS TASK", Log.INFO);
                // Set up a new operation.
                final GetStatusOperation statusOperation = new GetStatusOperation(
                        mDataManager,
                        new AOperation.IOperationFinishCallback<AOperation>() {
                            // Callback
                            @Override
                            public void operationFinished(AOperation operation) {
                                // Check if the operation finished with success.
                                if (operation.getState() == OperationState.completed) {
                                    if (operation instanceof GetStatusOperation) {
                                        // Set up the new operation.
                                        GetStatusOperation getStatus = (GetStatusOperation) operation;
                                        // Set up the response operation.
                                        BaseDataResult status = getStatus
                                                .getResult();
                                        // Updates the model.
                                        mPrimoModel.updateFromResult(status);

                                        // The task is notified only after a completed result of
                                        // the expected type; a failed request does not notify it.
                                        if (mStatusOperationTask != null) {
                                            mStatusOperationTask.notifyTask();
                                        }

                                    } // end if
                                } // end if
                            } // end inner method
                        });

                // Dispatches the status operation.
                mOperationManager.enqueueOperation(statusOperation);
            }
        }
    }

    /**
     * Same create-then-execute pattern as startStatusTask, for the error result type, with every
     * exception swallowed.
     */
    public void startErrorTask() {
        try {
            // Runs the task.
            if (mErrorOperationTask == null) {
                mErrorOperationTask = new OperationAsyncTask(
                        DataResultType.errorResult);
            }
            mErrorOperationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
            // Ignored.
        }
    }

    /**
     * Logs and nulls even when no task exists, because clearAllRunningTasks calls it every time.
     */
    private void stopErrorTask() {
        LogIt.writeToLog(">>>>>> ****** ERROR TASK STOPPED ****** <<<<<<");

        if (mErrorOperationTask != null) {
            // Stops the task.
            mErrorOperationTask.stop(false);
        }
        mErrorOperationTask = null;
    }

    /**
     * One-off error read: all tasks and the timer are cleared and the operation manager is stopped
     * before the single error request is enqueued. The cyclic error task is not started here.
     */
    public void initialErrorSample() {
        // Runs the task.
        if (mDataManager != null) {
            clearAllRunningTasks();
            // Stops the last operation it there is any working
            mOperationManager.stop();

            loadErrorsTask();

        }
    }

    /**
     * Enqueues an error request; the cyclic task is notified once the result arrives.
     */
    public void loadErrorsTask() {
        // Unlike the status and water loads, there is no pause check; a request goes out whenever
        // a link exists.
        if (mDataManager != null) {

            LogIt.writeToLog(
                    ">>> PrimoModel >>> LOAD ERRORS TASK", Log.INFO);
            // Set up a new operation.
            final GetErrorOperation errorOperation = new GetErrorOperation(
                    mDataManager,
                    new AOperation.IOperationFinishCallback<AOperation>() {
                        // Callback
                        @Override
                        public void operationFinished(AOperation operation) {
                            // Check if the operation finished with success.
                            if (operation.getState() == OperationState.completed) {
                                if (operation instanceof GetErrorOperation) {
                                    // Set up the new operation.
                                    GetErrorOperation getError = (GetErrorOperation) operation;
                                    // Set up the response operation.
                                    BaseDataResult errors = getError
                                            .getResult();

                                    // Updates the model.
                                    mPrimoModel.updateFromResult(errors);

                                    // Disconnect once the app has been in background for 3 minutes.
                                    if (getAppState().equals(AppState.BACKGROUND) && bgSleepTimestamp > 0
                                            && ((System.currentTimeMillis() / 1000) - bgSleepTimestamp) >= 3 * 60) {
                                        // Example: backgrounded at 1000 s, a result arriving at
                                        // 1181 s gives a gap of 181 s, which is at least 180, so
                                        // the disconnect sequence starts and the error task is not
                                        // notified. At 1150 s the gap is 150 s and the task is
                                        // notified. A timestamp of 0 never triggers.
                                        disconnectEvent(DeviceState.CONNECT);
                                    } else if (mErrorOperationTask != null) {
                                        mErrorOperationTask.notifyTask();
                                    }
                                } // end if
                            } // end if
                        } // end inner method
                    });

            // Dispatches the status operation.
            mOperationManager.enqueueOperation(errorOperation);
        }
    }

    /**
     * True only while a mix task object exists and the type has been set to MIX_STATUS;
     * startMixStatusTask alone does not set the type.
     */
    public boolean isMixStatusOperationRunning() {
        return (mMixStatusOperationTask != null && mStatusTaskType.equals(StatusTaskType.MIX_STATUS));
    }

    public boolean isDrinkAvailable(String _id) {
        // Returns false only when the selected view's tag equals the given id. No selection, no
        // tag, a different id or a null id all mean the drink is available.
        if (mSelectedMixDrink != null && mSelectedMixDrink.getTag() != null && mSelectedMixDrink.getTag().equals(_id)) {
            return false;
        } else {
            return true;
        }
    }

    public View getSelectedMixDrink() {
        return mSelectedMixDrink;
    }

    public void setSelectedMixDrink(View _mix) {
        mSelectedMixDrink = _mix;
    }

    /**
     * Reuses an existing mix task or creates one, starts it, and sends the first mix status
     * request at once instead of waiting for the task. Any exception is swallowed, including one
     * from start or from the first load.
     */
    public void startMixStatusTask() {
        try {
            if (mMixStatusOperationTask == null) {
                LogIt.writeToLog("================= ******************************* ===================");
                LogIt.writeToLog("================= **** INIT MIX STATUS TASK  **** ===================");
                LogIt.writeToLog("================= ******************************* ===================");
                mMixStatusOperationTask = new OperationMixDrinkTask();
            }
            // Runs the task.
            mMixStatusOperationTask.start();
            loadMixStatusTask();

            LogIt.writeToLog(" ");
            LogIt.writeToLog("================= *************************** ===================");
            LogIt.writeToLog("================= **** START MIX STATUS  **** ===================");
            LogIt.writeToLog("================= *************************** ===================");
            LogIt.writeToLog(" ");

        } catch (Exception ignored) {
            // Ignored.
        }
    }

    /**
     * Resets the type to STANDARD only when a task existed, then stops that task; the field is
     * nulled either way.
     */
    public void stopMixStatusTask() {
        if (mMixStatusOperationTask != null) {
            // Back to the default status type.
            mStatusTaskType = StatusTaskType.STANDARD;

            LogIt.writeToLog(" ");
            LogIt.writeToLog("=====================================================");
            LogIt.writeToLog("================= STOP MIX STATUS ===================");
            LogIt.writeToLog("=====================================================");
            LogIt.writeToLog(" ");

            // Stops the task.
            mMixStatusOperationTask.stop(false);
        } // end if
        mMixStatusOperationTask = null;
    }

    /**
     * Enqueues a mix status request; the mix task is notified once the result arrives.
     */
    public void loadMixStatusTask() {
        // Logs before the link check, so this line appears even when no request is sent.
        LogIt.writeToLog(
                ">>> PrimoModel >>> LOAD MIX STATUS TASK", Log.INFO);
        if (mDataManager != null) {
            // Same pause gate as the status load, applied to the mix task.
            if (mMixStatusOperationTask == null || !mMixStatusOperationTask.isPause()) {
                LogIt.writeToLog(
                        ">>> PrimoModel >>> START MIX STATUS TASK", Log.WARN);
                // Set up a new operation.
                final GetMixStatusOperation mixStatusOperation = new GetMixStatusOperation(
                        mDataManager,
                        new AOperation.IOperationFinishCallback<AOperation>() {
                            // Callback
                            @Override
                            public void operationFinished(AOperation operation) {
                                // Check if the operation finished with success.
                                if (operation.getState() == OperationState.completed) {
                                    if (operation instanceof GetMixStatusOperation) {
                                        // Set up the new operation.
                                        GetMixStatusOperation getMixStatus = (GetMixStatusOperation) operation;

                                        // Set up the response operation.
                                        BaseDataResult mixStatusResult = getMixStatus
                                                .getResult();

                                        // Updates the model.
                                        mPrimoModel
                                                .updateFromResult(mixStatusResult);

                                        // Notifies the mix task only after a completed mix status
                                        // result; other outcomes leave it un-notified.
                                        if (mMixStatusOperationTask != null) {
                                            mMixStatusOperationTask.notifyTask();
                                        }

                                    } // end if
                                } // end if
                            } // end inner method
                        });
                // Dispatches the status operation.
                mOperationManager.enqueueOperation(mixStatusOperation);
            }
        }
    }

    /**
     * Same create-then-execute pattern as startStatusTask, for the water consumption result type.
     */
    public void startWaterConsumeTask() {
        try {
            // Runs the task.
            if (mWaterConsumeOperationTask == null) {
                mWaterConsumeOperationTask = new OperationAsyncTask(
                        DataResultType.waterConsumeResult);
            }
            mWaterConsumeOperationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
            // Ignored.
        }
    }

    /**
     * Nulls the field unconditionally so that the next start builds a fresh task.
     */
    private void stopWaterConsumeTask() {
        if (mWaterConsumeOperationTask != null) {
            // Stops the task.
            mWaterConsumeOperationTask.stop(false);
        } // end if
        mWaterConsumeOperationTask = null;

    }

    /**
     * Enqueues a water consumption request; the cyclic task is notified once the result arrives.
     */
    public void loadWaterConsumeTask() {
        if (mDataManager != null) {
            // Paused water tasks block new requests, exactly as in loadStatusTask.
            if (mWaterConsumeOperationTask == null || !mWaterConsumeOperationTask.isPause()) {
                LogIt.writeToLog(
                        ">>> PrimoModel >>> LOAD WATER CONSUME TASK", Log.INFO);
                // Set up a new operation.
                final GetWaterConsumeOperation waterConsumeOperation = new GetWaterConsumeOperation(
                        mDataManager,
                        new AOperation.IOperationFinishCallback<AOperation>() {
                            // Callback
                            @Override
                            public void operationFinished(AOperation operation) {
                                // Check if the operation finished with success.
                                if (operation.getState() == OperationState.completed) {
                                    if (operation instanceof GetWaterConsumeOperation) {
                                        // Set up the new operation.
                                        GetWaterConsumeOperation getWaterConsume = (GetWaterConsumeOperation) operation;

                                        // Set up the response operation.
                                        BaseDataResult waterConsumeResult = getWaterConsume
                                                .getResult();
                                        // Updates the model.
                                        mPrimoModel
                                                .updateFromResult(waterConsumeResult);

                                        // Notified only after the merged water consumption result,
                                        // mirroring the status load.
                                        if (mWaterConsumeOperationTask != null) {
                                            mWaterConsumeOperationTask.notifyTask();
                                        }

                                    } // end if
                                } // end if
                            } // end inner method
                        });

                // Dispatches the status operation.
                mOperationManager.enqueueOperation(waterConsumeOperation);
            }
        }
    }

    /**
     * Pauses only the status and water consumption tasks; the error and mix tasks keep running.
     */
    public void pauseDashboardTasks() {
        if (mStatusOperationTask != null) {
            // Set task to pause mode
            mStatusOperationTask.pause();
        }
        if (mWaterConsumeOperationTask != null) {
            // Set task to pause mode
            mWaterConsumeOperationTask.pause();
        }
    }

    /**
     * Counterpart of pauseDashboardTasks, over the same two tasks.
     */
    public void resumeDashboardTasks() {
        if (mStatusOperationTask != null) {
            // Resume the task
            mStatusOperationTask.resume();
        }
        if (mWaterConsumeOperationTask != null) {
            // Resume the task
            mWaterConsumeOperationTask.resume();
        }
    }

    /**
     * First step of an orderly disconnect: record the mode, stop the operation manager, clear
     * every task, mark the link as disconnecting, send the disconnect-event request, and arm the
     * timer that later calls disconnect().
     */
    public void disconnectEvent(DeviceState state) {
        LogIt.writeToLog("Perform 'disconnectEvent' with state " + state);

        setDeviceState(state);
        // clearAllRunningTasks below also cancels and nulls any earlier timer, so
        // startDisconnectTimer builds a fresh Timer and task.
        mOperationManager.stop();
        // Stops asyncTasksExecution.
        clearAllRunningTasks();

        if (mDataManager != null) {
            mDataManager
                    .setCurrentCommunicationState(CommunicationState.disconnecting);
        }

        // Sent through setParameters, so with no link nothing is enqueued; with a link, its
        // outcome is posted as OnPrimoModelUpdatedBusEvent like any other setter.
        SetDeviceDisconnectEventRequest disconnectEventRequest = new SetDeviceDisconnectEventRequest();
        setParameters(disconnectEventRequest);

        // Start TIMER
        startDisconnectTimer();
    }


    /**
     * Second step of the disconnect. Without a data manager it does nothing. Otherwise it marks
     * the link as disconnecting, clears the tasks and the timer, stops the operations and asks the
     * data manager to drop the link. When run from the timer task it also cancels that same timer.
     */
    public void disconnect() {
        if (mDataManager != null) {
            mDataManager
                    .setCurrentCommunicationState(CommunicationState.disconnecting);
            // Stops asyncTasksExecution.
            clearAllRunningTasks();

            mOperationManager.stop();

            mDataManager.disconnect();
        } // end if
    }

    /**
     * Raises the flag before cancelling, so a timer run that reads it after this point skips
     * disconnect(). Both references are nulled, so the next start builds new ones.
     */
    public void cancelDisconnectTimer() {
        mDisconnectTimerCanceled = true;
        if (mDisconnectTimer != null) {
            LogIt.writeToLog(">>>>> --- CANCEL --- DISCONNECT_TIMER ---- <<<<<<");
            mDisconnectTimer.cancel();
            mDisconnectTimer.purge();
            mDisconnectTimer = null;
        } // end if
        if (mDisconnectTimerTask != null) {
            LogIt.writeToLog(">>>>> --- CANCEL-2 --- DISCONNECT_TIMER_TASK ---- <<<<<<");
            mDisconnectTimerTask.cancel();
            mDisconnectTimerTask = null;
        } // end if
    }

    public void startDisconnectTimer() {
        LogIt.writeToLog(">>>>> ***** +++ START +++ DISCONNECT_TIMER_TASK ***** <<<<<<");
        // A new Timer and TimerTask are made only when none exist. The flag is cleared before
        // scheduling, so the task calls disconnect() after DISCONNECT_TIME_TIMEOUT, 3000 ms,
        // unless cancelDisconnectTimer runs first.
        if (mDisconnectTimer == null) {
            mDisconnectTimer = new Timer();

            mDisconnectTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!mDisconnectTimerCanceled) {
                        LogIt.writeToLog(">>>>> ***** +++ PERFORM +++ DISCONNECT_TIMER_TASK ***** <<<<<<");

                        disconnect();
                    }
                }
            };
        }

        mDisconnectTimerCanceled = false;

        mDisconnectTimer.schedule(mDisconnectTimerTask, DISCONNECT_TIME_TIMEOUT);
    }

    /**
     * Index 0 or 1 updates the local copy of the first or second alarm clock before sending. Any
     * other index leaves the model unchanged but still sends the request with that index.
     */
    public void setAlarmClock(int _index, Date _date) {
        if (_index == 0) {
            mPrimoModel.alarmClocks.alarmClock1.time = _date;
        } else if (_index == 1) {
            mPrimoModel.alarmClocks.alarmClock2.time = _date;
        }
        SetAlarmClockRequest request = new SetAlarmClockRequest(true, _index, _date);
        setParameters(request);
    }

    public void setDeviceState(DeviceState deviceState) {
        this.mDeviceState = deviceState;
    }

    /**
     * Reports the mode recorded by setDeviceState rather than the link state; the constructor
     * starts in CONNECT.
     */
    public boolean isDeviceInConnectMode() {
        return mDeviceState.equals(DeviceState.CONNECT);
    }

    /**
     * No data manager counts as disconnected, and so does the disconnecting state.
     */
    public boolean isDeviceDisconnected() {
        return (mDataManager == null || mDataManager.getCurrentState().equals(CommunicationState.disconnected) || mDataManager.getCurrentState().equals(CommunicationState.disconnecting));
    }

    /**
     * The connecting state counts as connected. States such as unknown or connectionFailed make
     * both this method and isDeviceDisconnected return false.
     */
    public boolean isDeviceConnected() {
        return (mDataManager != null && (mDataManager.getCurrentState().equals(CommunicationState.connected) || mDataManager.getCurrentState().equals(CommunicationState.connecting)));
    }

    /**
     * Forwarded only when a link exists; otherwise the setting is dropped.
     */
    public void setCommunicationTimeoutState(boolean enable) {
        if (mDataManager != null) {
            mDataManager.setCommunicationTimeoutState(enable);
        }
    }

    /**
     * The data manager's observer of the link's connection, or null before a connection.
     */
    public IRigLeConnectionManagerObserver getConnectionObserver() {
        return (mDataManager == null) ? null : mDataManager.getConnectionObserver();
    }

    /**
     * unknown means there is no link at all; with a link, the data manager's own state is
     * returned.
     */
    public CommunicationState getCurrentState() {
        return (mDataManager == null) ? CommunicationState.unknown : mDataManager.getCurrentState();
    }

    /**
     * Same rule as getCurrentState, for the state before the latest change.
     */
    public CommunicationState getPreviousState() {
        return (mDataManager == null) ? CommunicationState.unknown : mDataManager.getPreviousState();
    }

    /**
     * Nothing to do while a connection attempt is in progress.
     */
    @Override
    public void bleConnectionManagerConnecting(
            AConnectionManager connectionManager) {
        // Empty.
    }

    /**
     * The first successful link is used: discovery stops, the data manager and the model are bound
     * to this device, and the bond state then decides whether connected is announced.
     */
    @Override
    public void bleConnectionManagerNewConnectionEstablished(
            AConnectionManager connectionManager,
            AConnectionDetails connectionDetails, ADataManager dataManager) {
        // We have a first connection with a primo so we stop the discovery
        // and initialize it.
        if (connectionDetails instanceof BLEConnectionDetails) {
            // Stop discovery
            mWelcomeServer.stop();

            // Initialize communication
            initializePrimo(dataManager, ((BLEConnectionDetails) connectionDetails));

            // CHECK BONDING
            BluetoothDevice currentPrimo = connectionDetails.getDevice()
                    .getBluetoothDevice();

            LogIt.writeToLog(
                    ">>> DEVICE NAME: " + currentPrimo.getName() + " <<>> BOND STATE: "
                            + currentPrimo.getBondState()
            );

            // An unbonded device gets a pairing request and no connected event is posted here;
            // createBond returns true when Android has begun bonding. A device that is bonded or
            // bonding is reported as connected straight away, with unknown as the previous state.
            if (currentPrimo.getBondState() == BluetoothDevice.BOND_NONE) {
                boolean result = currentPrimo.createBond();
                LogIt.writeToLog(
                        ">>> BOUNDED PROCESS RESULT: " + result + " BOND STATE: "
                                + currentPrimo.getBondState()
                );
            } else {
                // Broadcast to main class we are connected
                AppBus.getBus().post(new OnCommunicationStateChangedBusEvent(CommunicationState.connected, CommunicationState.unknown));
            }
        }
    }

    /**
     * Failure is broadcast only when the connection queue is exhausted; earlier failures are
     * silent here.
     */
    @Override
    public void bleConnectionManagerConnectionFailed(
            AConnectionManager connectionManager) {
        // Connections queue depleted, there will be no more connection
        // attempt after a failure.
        if (connectionManager.isFinished()) {
            // Reports that the BLE connection manager failed to connect
            AppBus.getBus().post(new OnCommunicationStateChangedBusEvent(CommunicationState.connectionFailed));
        }

    }

    /**
     * Forwards every state change unchanged as a bus event.
     */
    @Override
    public void dataManagerCommunicationStateChanged(
            ADataManager dataManager, CommunicationState state) {
        // Broadcasts the current communication state.
        AppBus.getBus().post(new OnCommunicationStateChangedBusEvent(state));
    }

    // #MIX_STATUS
    public boolean isMixDrinkTaskRunning() {
        // Judges by the model's last reported mix status rather than by whether the mix task
        // exists: IN_PROGRESS and READY both count as running.
        return getPrimoModel().mixStatus.equals(MixStatus.IN_PROGRESS) ||
                getPrimoModel().mixStatus.equals(MixStatus.READY);

    }

}
