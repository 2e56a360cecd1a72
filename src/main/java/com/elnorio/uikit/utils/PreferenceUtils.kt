/*
 * Reads and writes SharedPreferences values by key in a named file, with shortcuts for a fixed
 * global file and for lists stored as Gson JSON strings. init must run first to set the shared
 * context, since every read and write opens the file through it. save and get pick the
 * SharedPreferences method from the runtime type of the value or default, so a key must be read
 * with a default of the same type it was saved with.
 */
package com.elnorio.uikit.utils

import android.content.Context

import com.elnorio.httpbase.GsonUtil

import java.lang.reflect.Type

object PreferenceUtils {
    private var FILE_NAME = "globe_file"
    /**
     * Unset until init is called; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun saveGlobal(key: String, value: Any) {
        save(FILE_NAME, key, value)
    }

    fun <T> getGlobal(key: String, defValue: T): T {
        return get(FILE_NAME, key, defValue)
    }

    fun removeGlobal(key: String): Boolean {
        return remove(FILE_NAME, key)
    }

    fun <T> saveList(fileName: String, key: String, value: List<T>?, type: Type) {
        // A null list is saved as an empty JSON array, and type should describe the full list type
        // so Gson serializes the elements correctly.
        val listV: List<T> = value ?: mutableListOf()
        val json = GsonUtil.GSON.toJson(listV, type)
        save(fileName, key, json)
    }

    fun <T> getList(fileName: String, key: String, type: Type): List<T> {
        // A missing key yields "[]", which parses to an empty list.
        val listStr = get(fileName, key, "[]")
        return GsonUtil.GSON.fromJson<List<T>>(listStr, type)
    }


    /**
     * 保存值到Preferences
     *
     * @param fileName preferences 文件名称
     * @param key            key
     * @param value          值只能是 String, Int, Long, Float,  boolean, Set<String>
     */
    fun save(
        fileName: String,
        key: String,
        value: Any
    ) {
        val sp = context.getSharedPreferences(
            fileName,
            Context.MODE_PRIVATE
        )
        val editor = sp.edit()
        // A value whose type matches none of the branches below is not put, yet commit still runs.
        when (value) {
            is String -> editor.putString(key, value.toString())
            is Int -> editor.putInt(key, Integer.parseInt(value.toString()))
            is Long -> editor.putLong(key, java.lang.Long.parseLong(value.toString()))
            is Float -> editor.putFloat(key, java.lang.Float.parseFloat(value.toString()))
            is Boolean -> editor.putBoolean(key, java.lang.Boolean.parseBoolean(value.toString()))
            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                val set = (value as MutableSet<String>)
                editor.putStringSet(key, set)
            }
        }
        // commit writes synchronously, and its result is discarded here.
        editor.commit()
    }


    /***
     * 删除文件中的值
     * @param fileName SharedPreferences文件名称
     * @param key
     * @return 成功返回true
     */
    fun remove(fileName: String, key: String): Boolean {
        val sp = context.getSharedPreferences(
            fileName,
            Context.MODE_PRIVATE
        )
        val editor = sp.edit()
        editor.remove(key)
        return editor.commit()
    }

    /***
     * 按默认值的类型读取，string，boolean，
     * float,int，long 都可以，其他类型直接返回默认值
     * @param fileName SharedPreferences文件名称
     * @param key
     * @param defValue
     * @return
     */
    operator fun <T> get(
        fileName: String,
        key: String,
        defValue: T
    ): T {
        return try {
            val sp = context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE
            )
            // A null default falls to the else branch and is returned as is, since every is-check
            // fails on null.
            when (defValue) {
                is String -> {
                    sp.getString(key, defValue as String?)
                }

                is Int -> {
                    sp.getInt(
                        key,
                        (defValue as Int?)!!
                    )
                }

                is Long -> {
                    sp.getLong(
                        key,
                        (defValue as Long?)!!
                    )
                }

                is Float -> {
                    sp.getFloat(
                        key,
                        (defValue as Float?)!!
                    )
                }

                is Boolean -> {
                    sp.getBoolean(
                        key,
                        (defValue as Boolean?)!!
                    )
                }

                else -> defValue
            } as T
        } catch (e: Exception) {
            // A stored value of another type, for example an Int read with a String default, makes
            // the getter throw ClassCastException; it lands here and the default is returned.
            e.printStackTrace()
            defValue
        }
    }
}
