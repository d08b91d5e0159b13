package com.quamevan.primoconnect.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.quamevan.primoconnect.SPAppSettings;
import com.quamevan.primoconnect.logic.otto.AppBus;

/**
 * Common base for app fragments; registers with the event bus only between onStart and onStop, so
 * subscribers get no events while stopped.
 */
public abstract class BaseFragment extends Fragment {

    public View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppBus.getBus().unregister(this);
    }

    /**
     * Looks in this fragment's own view first, then in the whole activity; the view field must be
     * set before calling this.
     */
    public View findViewById(int nId) {
        View temp = view.findViewById(nId);
        if (temp == null)
            temp = getActivity().findViewById(nId);
        return temp;
    }

    /**
     * Show progress dialog with title and description resource identifiers.
     *
     * @param nTitle       Title of progress dialog.
     * @param nDescription Description of progress dialog.
     */
    public void showProgressDialog(final int nTitle, final int nDescription) { }

    /**
     * Show progress dialog with string title and description.
     *
     * @param sTitle       Title of progress dialog.
     * @param sDescription Description of progress dialog.
     */
    public void showProgressDialog(final String sTitle, final String sDescription) { }

    /**
     * Needs an attached activity; getActivity() is null once the fragment is detached.
     */
    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hide progress dialog.
     */
    public void hideProgressDialog() { }

    public void refreshDeviceModelOnView() { }
    public void refreshEventsOnView() { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handle permission granted with already check.
     */
    protected void cameraPermissionsGranted() { }

    protected void storagePermissionsGranted() { }

    // A mix drink started within the last 18000 seconds is still considered in process
    protected boolean isMixDrinkInProcessMine() {
        return SPAppSettings.getSharedInstance().getMixDrinkTimestamp() > 0 &&
                System.currentTimeMillis() / 1000 - SPAppSettings.getSharedInstance().getMixDrinkTimestamp() <= 18000L &&
                SPAppSettings.getSharedInstance().getMixDrinkIndex() > -1;
    }
}
