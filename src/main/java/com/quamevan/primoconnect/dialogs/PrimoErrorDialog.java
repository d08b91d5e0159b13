/*
 * Builds a dialog that can't be cancelled; its message holds the device's error index, and it has
 * one disconnect button. The index travels in the fragment's arguments. The click listener is kept
 * in an instance field, and the button's click is passed on to it.
 */
package com.quamevan.primoconnect.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quamevan.primoconnect.R;

/**
 * Tells the user of the device's error; its one button calls the listener. It can't be cancelled.
 */
public class PrimoErrorDialog extends DialogFragment {

    /**
     * Bundle key for the error index.
     */
    private static final String ERROR_INDEX = "error_index";

    private View.OnClickListener onClickListener;

    public static PrimoErrorDialog newInstance(int errorIndex, View.OnClickListener onClick) {
        PrimoErrorDialog dialog = new PrimoErrorDialog();
        Bundle args = new Bundle();
        args.putInt(ERROR_INDEX, errorIndex);
        dialog.setArguments(args);
        // Held in a field, not in the arguments. A fragment the framework recreates gets a null
        // listener, which is why the click handler checks for null.
        dialog.onClickListener = onClick;
        // Back and taps outside can't dismiss it, so the button is the only way to close it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme)
                .setTitle(R.string.Error_title)
                .setMessage(getString(R.string.Error_message, getArguments().getInt(ERROR_INDEX)))
                .setPositiveButton(R.string.Error_disconnect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (onClickListener != null) {
                            // Turns the DialogInterface callback into a View click by passing the
                            // positive Button itself to the listener.
                            onClickListener.onClick(((AlertDialog) dialogInterface).getButton(which));
                        }
                    }
                })
                .create();
    }
}
