/*
 * Small helpers for screens: one formats money amounts and the others build dialogs on a given
 * context. The alert helpers show their dialog at once, while progressDialog leaves showing and
 * dismissing to the caller.
 */
package co.ls.ofocustomer.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import co.ls.ofocustomer.R;

import java.util.Locale;

public class Utils {
    /**
     * Two decimals, with a point whatever the locale, e.g. 340 gives "340.00".
     */
    public static String getFormatedAmount(double amount) {
        // Locale.US keeps a point as separator where the device locale might give a comma, so
        // totals read the same on every device.
        return String.format(Locale.US, "%.2f", amount);
    }

    public static void showTextDetail(Context context, String text) {
        // No title and an OK button with no listener, so OK only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows msg; OK closes the dialog and calls listener.
     */
    public static void dialogAction(Context context, String msg, final DialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the listener runs, so the listener's code
                        // sees it already gone.
                        dialog.dismiss();
                        // The listener runs only when OK is pressed; closing the dialog any other
                        // way skips it.
                        listener.onClick();
                    }
                })
                .show();
    }

    /**
     * Returned not yet shown; the caller shows and dismisses it.
     */
    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        return dialog;
    }
}
