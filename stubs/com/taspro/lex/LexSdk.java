/*
 * Stand-in for the ad SDK, which is not rebuilt here: init only logs that it was called.
 */
package com.taspro.lex;

import android.content.Context;
import android.util.Log;

public class LexSdk {
    public static void init(Context context) {
        Log.d("LexSdk", "init " + context);
    }
}
