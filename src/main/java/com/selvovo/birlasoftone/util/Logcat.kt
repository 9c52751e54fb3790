/*
 * Appends timestamped messages to a text file in the app's external files directory, through one
 * shared Logger instance made from the application context. Each call to addRecordToLog checks the
 * external storage state and writes only when storage is mounted read-write. It gets the file from
 * createLogFile, which makes the directory and file when they are absent. The first time the file
 * is made, it logs a block of device details, so that header comes before the caller's message.
 */
package com.selvovo.birlasoftone.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import com.ralsazo.driverapp.services.DeviceLocationTracker
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class Logcat
{
    var context: Context

    var isExternalStorageAvailable = false
    var isExternalStorageWriteable = false

    // Private, so instances come only from getInstance, which passes the application context.
    private constructor(context: Context)
    {
        this.context = context
    }

    companion object {

        val TAG: String = DeviceLocationTracker::class.java.getSimpleName()

        var instance: Logcat? = null
            private set

        /** The logger, made on the first call and kept in [instance]. */
        fun getInstance(context: Context): Logcat =
            instance ?: Logcat(context.applicationContext).also { instance = it }
    }

    private fun writeDeviceDetails(): String {

        val sb = StringBuffer()
        sb.append("-------------------------------------\n")
        sb.append("\nModel :" + Build.MODEL)
        sb.append("\nDevice: " + Build.DEVICE)
        sb.append("\nManufacturer: " + Build.MANUFACTURER)
        sb.append("\nBoard: " + Build.BOARD)
        sb.append("\nBrand: " + Build.BRAND)
        sb.append("\nOS VERSION: " + Build.VERSION.SDK_INT)
        sb.append("\nOS VERSION RELEASE: " + Build.VERSION.RELEASE)
        sb.append("-------------------------------------\n")
        return sb.toString()

    }

    fun addRecordToLog(message: String) {

        try {

            // Both flags are refreshed on every call: mounted gives writable and available,
            // read-only gives available only, and any other state clears both.
            val state = externalStorageState
            if (Environment.MEDIA_MOUNTED == state) {

                isExternalStorageWriteable = true
                isExternalStorageAvailable = isExternalStorageWriteable
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) {

                isExternalStorageAvailable = true
                isExternalStorageWriteable = false
            } else {

                isExternalStorageWriteable = false
                isExternalStorageAvailable = isExternalStorageWriteable
            }

            if (Environment.MEDIA_MOUNTED == state) {

                val logFile = createLogFile()

                try {
                    // Opened in append mode, so earlier entries are kept. Each entry ends with
                    // CRLF and then the platform line separator, which leaves a blank line between
                    // entries.
                    BufferedWriter(FileWriter(logFile, true)).use { buf ->
                        buf.write(currentDate + " : " + message + "\r\n")
                        buf.newLine()
                        buf.flush()
                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the log file, creating it (with a device details header) if it does not exist yet.
     */
    fun createLogFile(): File {

        var file: File? = File(getBaseDirectory())
        if (!isLogDirectoryAvailable)
            createWorkOrderDirectory()

        // The file name is fixed, so every call appends to the same single file.
        file = File(file!!.path+File.separator+ "DriverApp.txt")
        if (!file!!.exists()) {
            try {
                file!!.parentFile?.mkdirs()
                file!!.createNewFile()

                // This re-enters addRecordToLog, which calls createLogFile again. The file now
                // exists, so that inner call returns at once and the header is written before the
                // outer message.
                addRecordToLog(writeDeviceDetails())
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return file
    }

    fun createWorkOrderDirectory() {
        val workOrderDirectory = File(getBaseDirectory())
        var success: Boolean? = null
        if (!workOrderDirectory.exists()) {
            // success stays null when the directory already exists, so the log line shows false in
            // that case as well as on a failed mkdirs.
            success = workOrderDirectory.mkdirs()
        }

        Log.i("Logcat", (success ?: false).toString())
    }

    /**
     * Method used towards get the base directory for the log file
     *
     * @return Returns the folder path
     */
    fun getBaseDirectory(): String {

        val strFilePath: String
        // Built by string concatenation, so the path always ends with a separator.
        strFilePath = ("" + context.getExternalFilesDir(null) + File.separator)

        return strFilePath
    }

    val currentDate: String
        get() {
            val calendar = Calendar.getInstance()
            // A new formatter is made on each read. The pattern gives a 12-hour clock with an
            // AM/PM marker, and the US locale fixes English month names.
            val format = SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US)
            return format.format(calendar.time)

        }

    /**
     * Current state of the primary external storage
     */
    val externalStorageState: String
        get() {

            val extStorageState = Environment.getExternalStorageState()
            return extStorageState
        }

    // True when the base directory already exists. createLogFile uses it to decide whether to call
    // createWorkOrderDirectory.
    val isLogDirectoryAvailable: Boolean
        get() {
            val workOrderDirectory = File(getBaseDirectory())

            return workOrderDirectory.exists()
        }
}
