package com.ralsazo.driverapp.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts a number with at most [digitsBeforeZero] digits before the decimal point and
 * [digitsAfterZero] after it; an edit that would break that is dropped.
 */
class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) : InputFilter {

    private val pattern = Regex("[0-9]{0,$digitsBeforeZero}(\\.[0-9]{0,$digitsAfterZero})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        return if (pattern.matches(result)) null else ""
    }
}
