/*
 * Listener for a data manager: a parsed response, raw data, or a request that failed, each with
 * the manager that produced it.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;

public interface IDataManagerCallback<
        TDataManager extends DataManagerProtocol,
        TResponse extends BaseResponse,
        TRawData,
        TRequest
        > {

    void dataManagerResponseReceived(TDataManager dataManager, TResponse response);
    void dataManagerRawDataReceived(TDataManager dataManager, TRawData rawData);
    /**
     * Hands back the request that failed rather than an error object.
     */
    void dataManagerRequestFailed(TDataManager dataManager, TRequest request);
}
