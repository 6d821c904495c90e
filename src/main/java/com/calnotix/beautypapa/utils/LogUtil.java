/*
 * Writes debug log lines, accepting any object as the message.
 */
package com.calnotix.beautypapa.utils;

import android.util.Log;

/**
 * 描述:日志
 */
public class LogUtil {

    public static void d(String tag, Object message) {
        // String.valueOf turns a null message into the text "null", not an exception.
        Log.d(tag, String.valueOf(message));
    }
}
