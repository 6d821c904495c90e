// Stand-in for com.umeng.socialize.media.WBShareCallBackActivity (Umeng social SDK, not served).
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Where Weibo returns after a share. Sharing is not rebuilt: there is nothing to hand on, so it
 * just closes.
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ignores Weibo's reply, unlike Umeng's.
        finish();
    }
}
