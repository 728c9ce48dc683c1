/*
 * Formats money amounts for display with DecimalFormat, turning long cents into a decimal string
 * and longs, doubles or numeric strings into grouped whole numbers.
 */
package uz.airways.utils

import android.util.Log
import java.text.DecimalFormat

class BalanceUtils {

    companion object {
        private val mBalanceFormatter = DecimalFormat("###,###,###,###")
        private val mDoubleBalanceFormatter = DecimalFormat("###,###,##0")

        fun formatBalanceFromCents(value: Long): String {

            return try {
                // The pattern groups digits in pairs, so the separator three characters from the
                // end becomes the point: 12345 gives "1,23,45" in a comma locale, then "1,23.45".
                val sString = DecimalFormat("###,###,###,##").format(value)
                val s = StringBuilder(sString)
                // Below 100 the string is shorter than three characters, so this throws and the
                // catch returns "0." followed by the value padded to two digits.
                s.setCharAt(s.length - 3, '.')
                Log.e("BalanceUtilsTag", "balance: $value")
                Log.e("BalanceUtilsTag", "formatted balance: $s")
                s.toString()
            } catch (ex: Exception) {
                "0." + StringUtils.leftPad(value.toString(), 2, '0')
            }
        }

        fun formatBalance(value: Long): String {
            return try {
                mBalanceFormatter.format(value).replace(",", " ")
            } catch (ex: Exception) {
                "0"
            }
        }

        fun formatBalanceFromCents(value: Double): String {
            return mDoubleBalanceFormatter.format(value)
        }

        fun formatBalanceFromCents(value: String): String {
            return mDoubleBalanceFormatter.format(value.toDouble())
        }
    }
}
