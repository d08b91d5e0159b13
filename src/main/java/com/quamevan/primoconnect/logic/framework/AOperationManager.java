/*
 * Runs queued operations one at a time. The head of operationQueue is the running operation, and
 * it stays there until it reports finishing; it is then removed and the next head is prepared and
 * started. Enqueueing into an empty queue starts work at once, and stopping cancels the head and
 * clears the queue. All queue access is synchronized on operationQueue. Because Java monitors are
 * reentrant, an operation that finishes inside start() can re-enter operationFinished on the same
 * thread.
 */
package com.quamevan.primoconnect.logic.framework;

import com.quamevan.primoconnect.logic.framework.listeners.IOperationManagerCallback;
import com.quamevan.primoconnect.logic.framework.protocols.OperationManagerProtocol;
import com.quamevan.primoconnect.logic.framework.protocols.OperationState;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AOperationManager extends OperationManagerProtocol {

    //region Fields
    protected final Queue<AOperation> operationQueue = new LinkedBlockingQueue<AOperation>();
    protected final IOperationManagerCallback<String> iOperationManagerCallback;
    //endregion

    //region Init
    public AOperationManager(IOperationManagerCallback<String> _operationManagerCallback){

        iOperationManagerCallback =  _operationManagerCallback;
    }
    //endregion

    //region Overridden
    @Override
    public void start() {
            startNextOperation();
    }

    @Override
    public void stop() {
        cancelAllOperations();

    }

    @Override
    public void enqueueOperation(AOperation _operation) {
        synchronized (operationQueue) {
            operationQueue.add(_operation);

            LogIt.writeToLog("*** enqueueOperation >>>> QUEUE SIZE ***> " + operationQueue.size());

            // Only the operation that makes the queue non-empty triggers a start. Later ones wait
            // for operationFinished to reach them.
            if (operationQueue.size()==1){

                LogIt.writeToLog("*** START FROM QUEUE SIZE 1 ***" );



                // Start immediately
                start();
            }
        }
    }

    @Override
    public void cancelAllOperations() {
        LogIt.writeToLog("*** CANCEL ALL OPERATIONS ***" );

        synchronized (operationQueue) {
            AOperation  operation = operationQueue.peek();

            LogIt.writeToLog("*** AOperation STATE *** " + (operation!=null));

            if (operation != null) {
                // The running head operation is stopped and loses its callback before the queue
                // is cleared under it, so a late finish cannot poll whatever is enqueued next.
                if (operation.state == OperationState.started) {

                    operation.setOperationCallback(null);
                    operation.stop();
                    operation.clean();
                }
            }

            LogIt.writeToLog("*** CLEAR OPERATIONS QUEUE ***" );

            operationQueue.clear();
        }
    }

    private void startNextOperation() {
        synchronized (operationQueue) {
            AOperation operation = operationQueue.peek();
            LogIt.writeToLog("*** OPERATION IS !NULL? ( " + (operation!=null) + " ) ***" );

            if (operation != null) {

                LogIt.writeToLog("*** OPERATION STARTED ( " + operation.getClass().getSimpleName() + " ) ***" );

                operation.prepare();

                LogIt.writeToLog("*** OPERATION STATE ( " + operation.state + " ) ***" );

                // If prepare leaves any state other than ready, the operation is not started and
                // stays at the head, so every later operation waits behind it.
                if (operation.state == OperationState.ready) {
                    // With the manager as its callback, the operation's completed or failed call
                    // lands in operationFinished below.
                    operation.setOperationCallback(this);
                    operation.start();

                }
            }
        }
    }

    @Override
    public void operationFinished(AOperation _operation) {
        synchronized (operationQueue) {
            _operation.setOperationCallback(null);
            // Removes the head, which is the operation that startNextOperation started.
            operationQueue.poll();
            // The external listener hears of the finish before the next operation is prepared.
            iOperationManagerCallback.operationFinished(_operation);

            LogIt.writeToLog("*** OPERATION FINISHED ( " + _operation.getClass().getSimpleName() + " )***" );

            startNextOperation();
        }
    }

    @Override
    public void operationProgressUpdate(AOperation _operation, String context) {
        // Progress is forwarded without touching the queue.
        iOperationManagerCallback.operationProgressUpdate(_operation, context);
    }
    //endregion
}
