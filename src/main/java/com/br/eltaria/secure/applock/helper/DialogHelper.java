/*
 * Shows an AlertDialog and routes its button taps to the hosting Activity through DialogListener.
 * Each tap is tagged with the caller's requestCode, so one Activity can tell its dialogs apart.
 * The constructor casts the same Context to both Activity and DialogListener, so it must receive
 * an Activity that implements the interface. Each button handler calls the listener first and then
 * dismisses the dialog held in the field.
 */
package com.br.eltaria.secure.applock.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    /**
     * Replaced on each showDialog call; a button handler dismisses whatever this holds when
     * tapped, which is the most recently shown dialog.
     */
    androidx.appcompat.app.AlertDialog dialog = null;
    DialogListener callback;
    Activity activity;


    public DialogHelper(Context context) {
        // Throws ClassCastException when the context is not an Activity or does not implement
        // DialogListener.
        activity = (Activity) context;
        callback = (DialogListener) context;
    }

    public void showDialog(String title, String message, String positiveText, String negativeText, final int requestCode, boolean cancelable) {
        // Passes an empty neutral text, so this form never shows a neutral button.
        showDialog(title, message, positiveText, negativeText, "", requestCode, cancelable);
    }

    /**
     * The title, message and each button text are applied only when non-empty; a null or empty
     * value skips that call. Every callback receives requestCode unchanged.
     */
    public void showDialog(String title, String message, String positiveText, String negativeText, String neutralText, final int requestCode, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    callback.onPositiveClick(requestCode);
                    dialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    callback.onNeutralClick(requestCode);
                    dialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    DialogHelper.this.callback.onNegativeClick(requestCode);
                   dialog.dismiss();
                }
            });
        }
        // With cancelable false, the back key and taps outside do not close the dialog, which
        // leaves only the buttons.
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.show();
        // No negative text: the negative button is hidden
        if (TextUtils.isEmpty(negativeText)) {
            // AlertDialog creates its buttons during show, so getButton is called only after it.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }
    }


    /**
     * Implemented by the Activity passed to the constructor; each method receives the requestCode
     * given to showDialog.
     */
    public interface DialogListener {
        void onNegativeClick(int requestCode);

        void onPositiveClick(int requestCode);

        void onNeutralClick(int requestCode);
    }


}
