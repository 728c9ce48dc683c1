/*
 * Formats long amounts in three-digit groups split by spaces through one shared DecimalFormat, so
 * 1234567 becomes "1 234 567".
 */
package uz.airways.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object Formatter {

    private val decimalFormat: DecimalFormat =
        DecimalFormat().apply {
            isGroupingUsed = true
            groupingSize = 3
            decimalFormatSymbols = DecimalFormatSymbols().apply {
                groupingSeparator = ' '
                decimalSeparator = '.'
            }
        }

    fun formatAmount(amount: Long): String = decimalFormat.format(amount)

}
