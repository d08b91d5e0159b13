/*
 * Abstract base making every presenter implement the onResume and onPause hooks.
 */
package com.quamevan.primoconnect.presenters;

public abstract class BasePresenter {
    public abstract void onResume();
    public abstract void onPause();
}
