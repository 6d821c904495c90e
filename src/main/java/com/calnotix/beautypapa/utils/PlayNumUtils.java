/*
 * Formats a play count for display: counts under ten thousand as a whole number, larger ones in
 * units of 万 with at most one decimal.
 */
package com.calnotix.beautypapa.utils;

import java.text.DecimalFormat;

/**
 * 描述:播放次数显示，一万以上以"万"为单位
 */
public class PlayNumUtils {

    public static String getPlayNum(double num) {
        if (num < 10000) {
            // The cast drops any fraction, so 9999.7 shows as 9999.
            return String.valueOf((long) num);
        }
        // The pattern "0.#" keeps at most one decimal digit and drops a trailing zero: 12345 gives
        // 1.2345 and shows as 1.2万, and 10000 shows as 1万.
        return new DecimalFormat("0.#").format(num / 10000) + "万";
    }
}
