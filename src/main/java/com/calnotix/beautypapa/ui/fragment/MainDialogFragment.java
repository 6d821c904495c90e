/*
 * Inflates the live-room interaction layer as a DialogFragment so it can be shown over the player;
 * it has no logic of its own.
 */
package com.calnotix.beautypapa.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnotix.beautypapa.R;

/**
 * 直播间的互动层,以对话框显示在播放器之上
 */
public class MainDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        return inflater.inflate(R.layout.dialog_main, container, false);
    }
}
