// Stand-in for com.hss01248.dialog.interfaces.MyDialogListener (StyledDialog library, not served).
package com.hss01248.dialog.interfaces;

/**
 * What the buttons of a StyledDialog call.
 */
public interface MyDialogListener {
    void onFirst();

    void onSecond();

    void onThird();
}
