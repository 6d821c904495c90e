// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng social SDK, not served).
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Where WeChat returns after a share or sign-in. Neither is rebuilt: there is nothing to hand on,
 * so it just closes.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ignores WeChat's reply, unlike Umeng's.
        finish();
    }
}
