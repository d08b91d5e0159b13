/*
 * Holds an operation's state and the two finish callbacks that report its result. The state moves
 * from notReady to ready in prepare and to started in start, and it ends as completed, failed or
 * stopped. Subclasses supply the actual work, since clean, isCompleted and handleResult throw
 * unless overridden.
 */
package com.quamevan.primoconnect.logic.framework;

import com.quamevan.primoconnect.logic.framework.listeners.IOperationCallback;
import com.quamevan.primoconnect.logic.framework.protocols.OperationProtocol;
import com.quamevan.primoconnect.logic.framework.protocols.OperationState;

public    class AOperation extends OperationProtocol {



    //region Fields
    protected OperationState state = OperationState.notReady;
    protected    IOperationFinishCallback<AOperation> mIOperationFinishCallback;
    //endregion

    private IOperationCallback<String> iOperationCallback;

    @Override
    public void start(){

        this.state = OperationState.started;
    }

    @Override
    public void stop()
    {
        // stop only changes the state and reports to neither callback.
        this.state = OperationState.stopped;
    }

    //region Protected
    protected void prepare(){
        this.state = OperationState.ready;
    }

    protected void clean() {
        // AOperationManager.cancelAllOperations calls this on a started head operation, so
        // subclasses reaching that path must override it.
        throw new UnsupportedOperationException();
    }

    protected boolean isCompleted() {
        throw new UnsupportedOperationException();
    }

    protected void handleResult() {
        throw new UnsupportedOperationException();
    }

    protected void failed() {
        // Both callbacks are optional. The operation callback, which AOperationManager sets to
        // itself, goes first, so the manager may already have started the next queued operation
        // before mIOperationFinishCallback hears of this one.
        this.state = OperationState.failed;
        if(iOperationCallback != null){
            iOperationCallback.operationFinished(this);
        }
        if(mIOperationFinishCallback != null){
            mIOperationFinishCallback.operationFinished(this);
        }
    }

    protected void completed() {
        this.state = OperationState.completed;
        if(iOperationCallback != null){
            iOperationCallback.operationFinished(this);
        }
        if(mIOperationFinishCallback != null){
            mIOperationFinishCallback.operationFinished(this);
        }
    }
    //endregion

    public IOperationCallback<String> getOperationCallback()
    {
        return iOperationCallback;
    }

    public void setOperationCallback(IOperationCallback<String> _iOperationCallback){
        this.iOperationCallback = _iOperationCallback;
    }

    public OperationState getState() {
        return state;
    }

    //region Callback
    public interface IOperationFinishCallback<Tin extends AOperation> {
        void operationFinished(Tin operation);

    }
    //endregion
}
