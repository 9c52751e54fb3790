/*
 * Wraps one private SharedPreferences file in typed read and write helpers. Strings pass through
 * MyCrypter with the key from Utils.getEncryptionKey() in save and getValueString. The companion
 * keeps one shared instance: getOrCreateInstance builds it from the first context it gets, and
 * getInstance() with no context returns null until then. Every write commits synchronously, and
 * reads of missing keys fall back to 0, 0F, a caller default, "{}" or an empty set.
 */
package com.ralsazo.driverapp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper(val context: Context) {

    private val PREFS_NAME = "utcl"
    /**
     * Opened once at construction, so all methods of an instance use the same file.
     */
    val sharedPref: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        val TAG = PreferenceHelper::class.java.simpleName
        private var instance: PreferenceHelper? = null

        fun getInstance(): PreferenceHelper? {
            return instance
        }

        fun getInstance(context: Context): PreferenceHelper = getOrCreateInstance(context)

        fun getOrCreateInstance(context: Context): PreferenceHelper {
            // Once an instance exists, the context passed in later calls is ignored;
            // setInstance(null) makes the next call build a new helper.
            if (getInstance() == null) {
                setInstance(
                    PreferenceHelper(
                        context
                    )
                )
            }
            return getInstance()!!
        }

        fun setInstance(preferenceHelperObj: PreferenceHelper?) {
            instance = preferenceHelperObj
        }
    }

    fun clearSharedPreference() {
        val editor = sharedPref.edit()
        editor.clear()
        // commit writes before returning, so a read right after sees the cleared file.
        editor.commit()
    }

    fun removeValue(KEY_NAME: String) {
        val editor = sharedPref.edit()
        editor.remove(KEY_NAME)
        editor.commit()
    }

    // Stores the text encrypted; failures are silently ignored
    fun save(KEY_NAME: String, text: String) {
        try {
            val editor = sharedPref.edit()
            val encryptedString =
                MyCrypter.getInstance().encode(
                    Utils.getEncryptionKey(),
                    text.toByteArray()
                )
            // The stored value is the encoder's output, so strings written here must be read with
            // getValueString to get the original text back.
            editor.putString(KEY_NAME, encryptedString)
            editor.commit()
        } catch (e: Exception) {

        }

    }

    fun saveList(KEY_NAME: String, setList: Set<String>) {
        val editor = sharedPref.edit()
        // Read this back with getList; getValueList reads a string under the key instead.
        editor.putStringSet(KEY_NAME, setList)
        editor.commit()
    }

    fun save(KEY_NAME: String, value: Int) {
        val editor = sharedPref.edit()

        editor.putInt(KEY_NAME, value)

        editor.commit()
    }

    fun save(KEY_NAME: String, value: Float) {
        val editor = sharedPref.edit()

        editor.putFloat(KEY_NAME, value)

        editor.commit()
    }

    fun save(KEY_NAME: String, status: Boolean) {

        val editor = sharedPref.edit()

        editor.putBoolean(KEY_NAME, status)

        editor.commit()
    }

    // Reads and decrypts a stored string; returns the raw value if decryption fails
    fun getValueString(KEY_NAME: String): String {
        var text = ""
        try {
            // A missing key gives "", which skips decoding, so the method returns "".
            text = sharedPref.getString(KEY_NAME, "").toString()
            if (text.isNotEmpty()) {
                val textByte: ByteArray =
                    MyCrypter.getInstance().decode(
                        Utils.getEncryptionKey(),
                        text?.toByteArray()
                    )
                text = textByte.toString(Charsets.UTF_8)
            }
        } catch (e: Exception) {

        }
        return text
    }

    @SuppressLint("SuspiciousIndentation")
    fun getValueList(KEY_NAME: String): String? {
        // A missing key returns "{}", not null.
        var stringList = sharedPref.getString(KEY_NAME, "{}")
        return stringList
    }

    fun getValueInt(KEY_NAME: String): Int {
        // Read value from SharedPreferences and return it
        return sharedPref.getInt(KEY_NAME, 0)
    }

    fun getValueFloat(KEY_NAME: String): Float {
        // Read value from SharedPreferences and return it
        return sharedPref.getFloat(KEY_NAME, 0F)
    }

    fun getValueBoolien(KEY_NAME: String, defaultValue: Boolean): Boolean {
        // Read value from SharedPreferences and return it
        return sharedPref.getBoolean(KEY_NAME, defaultValue)
    }

    fun getList(KEY_NAME: String): Set<String>? {
        // Read value from SharedPreferences and return it
        return sharedPref.getStringSet(KEY_NAME, HashSet())
    }
}
