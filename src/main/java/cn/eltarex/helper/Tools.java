/*
 * Holds an app-wide Context and a debug flag in static fields, so getContext returns null until
 * init has run.
 */
package cn.eltarex.helper;

import android.content.Context;

public class Tools {
    private static Context mContext;
    /**
     * Off until debug(true) is called.
     */
    private static boolean mDebug = false;

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean debug() {
        return mDebug;
    }

    public static void debug(boolean debug) {
        mDebug = debug;
    }
}
