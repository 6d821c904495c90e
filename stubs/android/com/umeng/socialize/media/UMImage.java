// Stand-in for com.umeng.socialize.media.UMImage (Umeng social SDK, not served).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A picture to share, given by its url.
 */
public class UMImage {

    /**
     * Ignores both arguments.
     */
    public UMImage(Context context, String url) {
    }
}
