package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.communication.interfaces.IDataManagerCallback;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.operations.results.BaseDataResult;

/**
 * A base class for all operations.
 */
public abstract class BaseOperation extends AOperation implements IDataManagerCallback< DataManagerProtocol, BaseResponse, byte[], BaseRequest > {

    /**
     * Holds a reference to the {@link BLEDataManager} implementations that manages the BLE communication.
     */
    protected final BLEDataManager dataManager;

    /**
     * Holds {@link BaseDataResult} instance that holds the operation result data.
     */
    protected BaseDataResult result;

    /**
     * Initializes a new instance of {@link BaseOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     *
     * @see    #BaseOperation(BLEDataManager, IOperationFinishCallback)
     */
    public BaseOperation( BLEDataManager _dataManager ) {

        // Only the data manager is stored here; the finish callback stays as whatever the base
        // operation sets.
        dataManager = _dataManager;

    }

    /**
     * Initializes a new instance of {@link BaseOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     * @param _iOperationFinishCallback {@link IOperationFinishCallback}
     * @see    #BaseOperation(BLEDataManager)
     */
    public BaseOperation( BLEDataManager _dataManager, IOperationFinishCallback< AOperation > _iOperationFinishCallback ) {

        dataManager = _dataManager;
        // Sets the inherited field directly, so the base operation's callback is used when this
        // operation finishes.
        mIOperationFinishCallback = _iOperationFinishCallback;

    }

    @Override
    public void start() {
        super.start();
    }

    /**
     * Stopping detaches this operation as the data manager's callback, so later responses or
     * failures are not delivered to an operation that has stopped.
     */
    @Override
    public void stop() {

        super.stop();

        // detach bluetooth manager callbacks
        dataManager.setDataManagerCallback( null );

    }

    /**
     * Clearing the callback here keeps a finished operation from receiving traffic meant for the
     * next one. Subclasses that override clean() without calling super skip this step.
     */
    @Override
    protected void clean() {

        dataManager.setDataManagerCallback( null );
    }

    /**
     * Gets the operation result.
     * @return {@link BaseDataResult}
     */
    public BaseDataResult getResult() {
        return result;
    }
}
