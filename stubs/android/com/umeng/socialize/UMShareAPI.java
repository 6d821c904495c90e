// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK, not served).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * The platforms' authorisations. Platform sign-in is not rebuilt, so none is ever stored here:
 * deleting one always succeeds at once.
 */
public class UMShareAPI {
    public static final int ACTION_DELETE = 1;

    private static UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Succeeds at once, without signing out of the platform as Umeng's does.
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }
}
