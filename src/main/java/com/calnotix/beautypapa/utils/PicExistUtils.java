/*
 * Loads avatar images into a CircleImageView with Picasso, falling back to a fixed default image
 * when no URL is given.
 */
package com.calnotix.beautypapa.utils;

import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 描述:加载头像，没有头像时显示默认头像
 */
public class PicExistUtils {

    /**
     * Used whenever the avatar URL is null or empty.
     */
    public static final String DEFAULT_HEADPIC = "http://api.server.example/Public/images/default.png";

    /**
     * 他人的头像：没有地址时用默认头像
     */
    public static void judgeExist(String url, CircleImageView view) {
        // Both null and empty count as no avatar.
        if (url == null || url.equals("")) {
            url = DEFAULT_HEADPIC;
        }
        // Picasso loads the image asynchronously and sets it on the view once it arrives.
        Picasso.with(view.getContext()).load(url).into(view);
    }

    /**
     * 自己的头像：同上
     */
    public static void judgeExist1(String url, CircleImageView view) {
        // Behaves exactly like judgeExist; callers that show the user's own avatar call it by this
        // name.
        judgeExist(url, view);
    }
}
