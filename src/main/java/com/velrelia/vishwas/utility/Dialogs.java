package com.velrelia.vishwas.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velrelia.vishwas.R;

/**
 * The dialogs, snackbars, toasts and log lines that the screens share.
 */
public class Dialogs {

    /**
     * A progress dialog that the caller reuses, setting its message before each show.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * An alert titled "Alert" with an OK button that closes it. The caller sets the message.
     */
    public static AlertDialog getAlertDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.alert));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),
                (DialogInterface.OnClickListener) null);
        return alertDialog;
    }

    public static void showSnack(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLog(Class<?> source, String message) {
        Log.i(source.getSimpleName(), "" + message);
    }
}
