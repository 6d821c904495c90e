/*
 * Adds nothing; all share-callback behaviour comes from the inherited Umeng activity.
 */
package com.elvenor.carshortvideo;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
