/*
 * Shows a user's profile from Intent extras alone: avatar, header background, name, signature, sex
 * and phone. Nothing is fetched apart from the images, which Picasso loads from the given URLs.
 */
package com.calnotix.beautypapa.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.base.BaseActivity;
import com.calnotix.beautypapa.utils.PicExistUtils;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 显示个人资料:头像、背景、昵称、签名、性别、手机号
 */
public class ShowUserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showuserinfo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("个人资料");
        setSupportActionBar(toolbar);
        // Turns on the up arrow that BaseActivity closes the screen with.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Uses the default avatar when user_image is missing or empty.
        PicExistUtils.judgeExist1(bundle.getString("user_image"), (CircleImageView) findViewById(R.id.userimage));
        // The default "" turns a missing extra into an empty string, so the check below needs no
        // null test.
        String background = bundle.getString("user_background", "");
        if (!background.equals("")) {
            // With no background URL the header keeps whatever its layout sets.
            Picasso.with(this).load(background).into((ImageView) findViewById(R.id.view_header));
        }
        ((TextView) findViewById(R.id.username)).setText(bundle.getString("user_name"));
        ((TextView) findViewById(R.id.user_autograph)).setText(bundle.getString("user_autograph"));
        ((TextView) findViewById(R.id.user_sex)).setText(bundle.getString("user_sex"));
        ((TextView) findViewById(R.id.phone_name)).setText(bundle.getString("phone_name"));
    }
}
