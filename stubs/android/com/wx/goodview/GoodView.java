// Stand-in for com.wx.goodview.GoodView (GoodView library, not served).
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text (such as "+1") that rises over a view and fades away, in a popup.
 */
public class GoodView {

    private static final int RISE = 60; // px the text rises, kept free above it in the popup

    private TextView mTextView;
    private PopupWindow mPopup;

    public GoodView(Context context) {
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.RED);
        mTextView.setTextSize(18);
        mTextView.setPadding(0, RISE, 0, 0);
        mPopup = new PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void show(View view) {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
        mTextView.animate().cancel();
        mTextView.setTranslationY(0);
        mTextView.setAlpha(1);
        mPopup.showAsDropDown(view, 0, -view.getHeight() - RISE);
        mTextView.animate().translationY(-RISE).alpha(0).setDuration(800)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mPopup.dismiss();
                    }
                });
    }
}
