/*
 * Formats a date as month, day, year and time, using 24-hour or AM/PM time per the device setting;
 * Locale.US keeps month names and AM/PM in English.
 */
package com.mibedor.cpgcamera.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTextFormatter {

    companion object {
        fun formatTimestamp(context: Context, date: Date): String {
            val pattern: String = if (DateFormat.is24HourFormat(context)) {
                "MMM dd, yyyy 'at' HH:mm:ss"
            } else {
                "MMM dd, yyyy 'at' hh:mm:ss a"
            }

            return SimpleDateFormat(pattern, Locale.US).format(date)
        }
    }
}
