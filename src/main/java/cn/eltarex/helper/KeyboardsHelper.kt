/*
 * Shows, hides and checks the soft keyboard through the InputMethodManager system service, taking
 * the needed Context or Activity on each call; no state is kept between calls.
 */
package cn.eltarex.helper

import android.app.Activity
import android.content.Context
import android.widget.EditText
import android.view.inputmethod.InputMethodManager

class KeyboardsHelper {
    companion object {
        /**
         * 开启键盘
         */
        @JvmStatic
        fun openKeyboard(mEditText: EditText, mContext: Context) {
            // The editor is passed to showSoftInput first, then toggleSoftInput is called with a
            // forced show flag, so both requests are made on every call.
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
            imm.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        }

        /**
         * 隐藏键盘
         */
        @JvmStatic
        fun hideSoftInput(activity: Activity) {
            // peekDecorView returns null before the window's view tree exists; then nothing is
            // hidden, and isSoftInputShow below reports false the same way.
            val view = activity.window.peekDecorView()
            if (view != null) {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        /**
         * @return true 键盘打开, false 键盘关闭
         */
        @JvmStatic
        fun isSoftInputShow(activity: Activity): Boolean {
            // 判断view是否为空
            val view = activity.window.peekDecorView()
            if (view != null) {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                return inputManager.isActive && activity.window.currentFocus != null
            }
            return false
        }
    }
}
