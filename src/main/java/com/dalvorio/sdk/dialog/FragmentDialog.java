/*
 * Shows the cmcc_notice text with one OK button that only closes it; the fragment rebuilds the
 * AlertDialog through onCreateDialog.
 */
package com.dalvorio.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.dalvorio.game.base.R;

/**
 * 提示对话框
 */
public class FragmentDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.cmcc_notice)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, "FragmentDialog");
    }

    public boolean isShowing() {
        // getDialog is null until the fragment has built its dialog, so a fragment never shown
        // reads as not showing.
        return getDialog() != null && getDialog().isShowing();
    }
}
