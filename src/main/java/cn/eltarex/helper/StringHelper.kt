/*
 * Returns str unchanged, or an empty string when TextUtils.isEmpty reports it empty.
 */
package cn.eltarex.helper

import android.text.TextUtils

class StringHelper {

    companion object {
        @JvmStatic
        fun notEmpty(str: String): String {
            if (TextUtils.isEmpty(str)) {
                return ""
            }
            return str
        }
    }

}
