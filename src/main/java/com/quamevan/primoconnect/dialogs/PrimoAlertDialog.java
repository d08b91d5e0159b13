package com.quamevan.primoconnect.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.quamevan.primoconnect.R;

/**
 * A message with an icon and an OK button.
 */
public class PrimoAlertDialog extends DialogFragment {

    private static final String ICON = "icon";
    private static final String MESSAGE = "message";

    /**
     * Both are resource ids kept in the arguments, so a fragment re-created by the system gets
     * them again.
     */
    public static PrimoAlertDialog newInstance(@DrawableRes int icon, @StringRes int message) {
        PrimoAlertDialog dialog = new PrimoAlertDialog();
        Bundle args = new Bundle();
        args.putInt(ICON, icon);
        args.putInt(MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An AlertDialog shows its icon only beside a title, and this one has none: the icon is the title.
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(getArguments().getInt(ICON));
        // A null listener on OK means the button only dismisses the dialog.
        return new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme)
                .setCustomTitle(icon)
                .setMessage(getArguments().getInt(MESSAGE))
                .setPositiveButton(R.string.Dialog_ok, null)
                .create();
    }
}
