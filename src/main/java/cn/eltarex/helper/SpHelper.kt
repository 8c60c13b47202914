/*
 * Stores and reads primitive values in named SharedPreferences files, with one shared file name as
 * the default. Every write first records its file name in a JSON list kept in a separate registry
 * file, and clearAll reads that list to wipe each recorded file. A process-wide flag set by
 * openEncode routes keys and string values through Base64Helper on the way in and out, so it
 * should be set before any access and left unchanged. Writes use apply unless isCommit asks for a
 * blocking commit.
 */
package cn.eltarex.helper

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON

/**
 * sp保存到app专属目录
 */
class SpHelper {
    /**
     * All state lives here: the encode flag is shared by every file and call and is a plain field,
     * so it starts as false again in each new process.
     */
    companion object {

        // 默认 sp 名字
        private const val defaultName = "default_sp_Name"

        //是否 给存入的数据 加上base64 编码
        private var mEncode = false

        // 获取所有 sp文件 名字
        private const val spName = "spNameList"

        /**
         * @param encode 存入sp的数据是否编码
         */
        @JvmStatic
        fun openEncode(encode: Boolean) {
            // Only later calls are affected; entries written under the other setting keep their
            // old key form and are no longer found by key.
            mEncode = encode
        }

        /**
         * 默认存值
         */
        @JvmStatic
        fun put(key: String, value: Any?) {
            put(defaultName, key, value)
        }

        /**
         * @param isCommit 存在是否等待存入完成 默认false
         * 默认存值
         */
        @JvmStatic
        fun put(key: String, value: Any?, isCommit: Boolean) {
            put(defaultName, key, value, isCommit)
        }

        /**
         * @param name 保存的sp的名称
         * 存值
         */
        @JvmStatic
        fun put(name: String, key: String, value: Any?) {
            put(name, key, value, false)
        }

        /**
         * @param name 保存的sp的名称
         * @param isCommit 存在是否等待存入完成
         * 存值
         */
        @JvmStatic
        fun put(name: String, key: String, value: Any?, isCommit: Boolean) {
            // A null value returns before the name is registered or any editor is made.
            if (value == null) {
                return
            }
            // The file name is registered even when the value's type turns out to be unsupported.
            setSharedPreferencesList(name)
            val edit = getSharedPreferences(name).edit()
            var editor: SharedPreferences.Editor? = null
            // Only String, Int, Long, Float and Boolean are written; any other type, such as a
            // Double, leaves editor null and nothing is saved. Keys always pass through
            // getEncodeWord, but among values only Strings do.
            when (value) {
                is String -> {
                    editor = edit.putString(getEncodeWord(key), getEncodeWord(value))
                }
                is Int -> {
                    editor = edit.putInt(getEncodeWord(key), value)
                }
                is Long -> {
                    editor = edit.putLong(getEncodeWord(key), value)
                }
                is Float -> {
                    editor = edit.putFloat(getEncodeWord(key), value)
                }
                is Boolean -> {
                    editor = edit.putBoolean(getEncodeWord(key), value)
                }
            }
            editor?.let {
                // commit blocks until the write reaches disk; apply updates memory at once and
                // writes in the background.
                if (isCommit) {
                    it.commit()
                } else {
                    it.apply()
                }
            }

        }

        /**
         * 默认取值
         */
        @JvmStatic
        fun getString(key: String, defaultValue: String): String {
            return getString(defaultName, key, defaultValue)
        }

        @JvmStatic
        fun getString(name: String, key: String, defaultValue: String): String {
            // Stored strings are decoded, but a result equal to defaultValue is returned as is,
            // because the default was never encoded.
            val value = getSharedPreferences(name).getString(getEncodeWord(key), defaultValue)
            if (value == defaultValue) {
                return value
            }
            // The !! holds because getString returns null only for a null default, and
            // defaultValue here is a non-null String.
            return getDecodeWord(value!!)
        }

        /**
         * 默认取值
         */
        @JvmStatic
        fun getInt(key: String, defaultValue: Int): Int {
            return getInt(defaultName, key, defaultValue)
        }

        @JvmStatic
        fun getInt(name: String, key: String, defaultValue: Int): Int {
            // Numeric and boolean values are stored unencoded, so only the key passes through
            // getEncodeWord here.
            return getSharedPreferences(name).getInt(getEncodeWord(key), defaultValue)
        }

        /**
         * 默认取值
         */
        @JvmStatic
        fun getLong(key: String, defaultValue: Long?): Long? {
            return getLong(defaultName, key, defaultValue)
        }

        @JvmStatic
        fun getLong(name: String, key: String, defaultValue: Long?): Long? {
            // defaultValue must be non-null here: the !! throws NullPointerException for null
            // before any read.
            return getSharedPreferences(name).getLong(getEncodeWord(key), defaultValue!!)
        }

        /**
         * 默认取值
         */
        @JvmStatic
        fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
            return getBoolean(defaultName, key, defaultValue)
        }

        @JvmStatic
        fun getBoolean(name: String, key: String, defaultValue: Boolean): Boolean? {
            return getSharedPreferences(name).getBoolean(getEncodeWord(key), defaultValue)
        }

        /**
         * 默认取值
         */
        @JvmStatic
        fun getFloat(key: String, defaultValue: Float): Float? {
            return getFloat(defaultName, key, defaultValue)
        }

        @JvmStatic
        fun getFloat(name: String, key: String, defaultValue: Float): Float? {
            return getSharedPreferences(name).getFloat(getEncodeWord(key), defaultValue)
        }

        /**
         * 默认删除值
         */
        @JvmStatic
        fun removeDefault(key: String) {
            remove(defaultName, key, false)
        }

        /**
         * 删除值
         */
        @JvmStatic
        fun remove(name: String, key: String) {
            remove(name, key, false)
        }

        /**
         * 清空默认sp
         */
        @JvmStatic
        fun clearDefault() {
            clear(defaultName)
        }

        /**
         * 清空指定sp
         */
        @JvmStatic
        fun clear(name: String) {
            clear(name, false)
        }

        /**
         * 清空所有
         */
        @JvmStatic
        fun clearAll() {
            clearAll(false)
        }


        /**
         * 清空所有
         */
        @JvmStatic
        fun clearAll(isCommit: Boolean) {
            // The registry holds a JSON array of every name put has written to, for example
            // ["default_sp_Name","user"], and each listed file is cleared; clearing a file does
            // not remove its name from the registry.
            val nameList = JSON.parseArray(
                getSharedPreferences(spName).getString("nameList", "[]"),
                String::class.java
            )
            // The ?. covers a null parse result; with the default "[]" the list is empty and
            // nothing is cleared.
            nameList?.forEach {
                clear(it, isCommit)
            }

        }

        /**
         * @param isCommit 存在是否等待存入完成
         * 删除值
         */
        @JvmStatic
        fun remove(name: String, key: String, isCommit: Boolean) {
            if (isCommit) {
                // The key is encoded with the current flag, so removal only matches entries
                // written under the same setting.
                getSharedPreferences(name).edit().remove(getEncodeWord(key)).commit()
            } else {
                getSharedPreferences(name).edit().remove(getEncodeWord(key)).apply()
            }
        }

        /**
         * @param isCommit 存在是否等待存入完成
         * 清空指定sp
         */
        @JvmStatic
        fun clear(name: String, isCommit: Boolean) {
            if (isCommit) {
                getSharedPreferences(name).edit().clear().commit()
            } else {
                getSharedPreferences(name).edit().clear().apply()
            }
        }

        private fun getSharedPreferences(name: String): SharedPreferences {
            // Every file is opened in MODE_PRIVATE from the context returned by
            // Tools.getContext(), so callers pass no Context.
            return Tools.getContext()
                .getSharedPreferences(
                    name,
                    Context.MODE_PRIVATE
                )
        }

        /**
         * 基础编码
         */
        private fun getEncodeWord(value: String): String {
            return if (mEncode) {
                Base64Helper.encodeWord(value)
            } else {
                value
            }
        }

        /**
         * 基础解码
         */
        private fun getDecodeWord(value: String): String {
            return if (mEncode) {
                Base64Helper.decodeWord(value)
            } else {
                value
            }
        }

        private fun setSharedPreferencesList(name: String) {
            val sharedPreferencesList = getSharedPreferencesList()
            // 如果不存在则添加进去
            if (!sharedPreferencesList.contains(name)) {
                // The registry is rewritten whole: the old file is cleared with a blocking commit,
                // then the extended list, e.g. ["default_sp_Name"] plus "user", is saved as JSON
                // with apply.
                clear(spName, true)
                sharedPreferencesList.add(name)
                val nameToJson = JSON.toJSONString(sharedPreferencesList)
                getSharedPreferences(spName).edit().putString("nameList", nameToJson).apply()
            }
        }

        private fun getSharedPreferencesList(): ArrayList<String> {
            // The parsed list is copied into a mutable ArrayList so setSharedPreferencesList can
            // add to it.
            val nameList = arrayListOf<String>()
            nameList.addAll(
                JSON.parseArray(
                    getSharedPreferences(spName).getString("nameList", "[]"),
                    String::class.java
                )
            )
            return nameList
        }

    }
}
