/*
 * Adds nothing; callback handling is inherited entirely from Umeng's WXCallbackActivity.
 */
package com.elvenor.carshortvideo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
