package com.solratix.jin.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Prepares a loading dialog with message; it is not shown here.
 */
public class ProgressDialogHelper {
    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Context context, String message, boolean cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
    }
}
