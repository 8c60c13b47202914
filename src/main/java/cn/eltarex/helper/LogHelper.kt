/*
 * Thin wrapper over android.util.Log: the one-argument forms use a shared fixed tag, and every
 * form writes only while Tools.debug() returns true.
 */
package cn.eltarex.helper

import android.util.Log

/**
 * 日志帮助类
 */
class LogHelper private constructor() {

    companion object {
        /**
         * Tag for the single-argument overloads; the surrounding spaces are part of the tag
         * string.
         */
        private const val mTag = " LOG "

        @JvmStatic
        fun d(msg: String) {
            d(mTag, msg)
        }

        @JvmStatic
        fun e(msg: String) {
            e(mTag, msg)
        }

        @JvmStatic
        fun i(msg: String) {
            i(mTag, msg)
        }

        @JvmStatic
        fun v(msg: String) {
            v(mTag, msg)
        }

        @JvmStatic
        fun d(tag: String, msg: String) {
            // Each two-argument overload repeats this check, so messages are dropped, not queued,
            // while it is false.
            if (Tools.debug()) {
                Log.d(tag, msg)
            }
        }

        @JvmStatic
        fun e(tag: String, msg: String) {
            if (Tools.debug()) {
                Log.e(tag, msg)
            }
        }

        @JvmStatic
        fun i(tag: String, msg: String) {
            if (Tools.debug()) {
                Log.i(tag, msg)
            }
        }

        @JvmStatic
        fun v(tag: String, msg: String) {
            if (Tools.debug()) {
                Log.v(tag, msg)
            }
        }


    }
}
