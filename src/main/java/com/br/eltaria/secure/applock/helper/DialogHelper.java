package com.br.eltaria.secure.applock.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows an alert dialog on the hosting activity and reports each button press to that activity,
 * passing back the caller's request code.
 */
public class DialogHelper {
    androidx.appcompat.app.AlertDialog dialog = null;
    DialogListener callback;
    Activity activity;


    /**
     * The context must be an Activity that also implements DialogListener, or one of these casts
     * throws ClassCastException.
     */
    public DialogHelper(Context context) {
        activity = (Activity) context;
        callback = (DialogListener) context;
    }

    /**
     * Same as showDialog with an empty neutral text, so no neutral callback is wired.
     */
    public void show2(String str, String message, String str3, String str4, final int i, boolean z) {
        showDialog(str, message, str3, str4, "", i, z);
    }

    /**
     * The title, message and each button text are applied only when non-empty; a null or empty
     * value skips that call. Every callback receives i unchanged.
     */
    public void showDialog(String str, String message, String str3, String str4, String str5, final int i, boolean z) {
        AlertDialog.Builder aVar = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(str)) {
            aVar.setTitle(str);
        }
        if (!TextUtils.isEmpty(message)) {
            aVar.setMessage(message);
        }
        if (!TextUtils.isEmpty(str3)) {
            aVar.setPositiveButton(str3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    callback.onPositiveClick(i);
                    // Dismisses through the field, so it acts on whichever dialog was assigned to
                    // it last.
                    dialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(str5)) {
            aVar.setNeutralButton(str5, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    callback.onNeutralClick(i);
                    dialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(str4)) {
            aVar.setNegativeButton(str4, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    DialogHelper.this.callback.onNegativeClick(i);
                   dialog.dismiss();
                }
            });
        }
        aVar.setCancelable(z);
        dialog = aVar.create();
        dialog.show();
        // No negative text: the negative button is hidden
        if (TextUtils.isEmpty(str4)) {
            dialog.getButton(-2).setVisibility(8);
        }
    }


    public interface DialogListener {
        void onNegativeClick(int requestCode);

        void onPositiveClick(int requestCode);

        void onNeutralClick(int requestCode);
    }


}
