// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng social SDK, not served).
package com.umeng.socialize.bean;

/**
 * The platforms one can share to or sign in with.
 */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists more.
     */
    QQ, WEIXIN, SINA, QZONE, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
