// Stand-in for com.hss01248.dialog.StyledDialog (StyledDialog library, not served).
package com.hss01248.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hss01248.dialog.interfaces.MyDialogListener;

/**
 * Builds the alert dialogs; the caller shows them.
 */
public class StyledDialog {

    /**
     * A two-button alert: the first (positive) button calls onFirst, the second (negative) onSecond.
     */
    public static AlertDialog buildIosAlert(Context context, CharSequence title, CharSequence msg,
                                            final MyDialogListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFirst();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSecond();
                    }
                })
                .create();
    }
}
