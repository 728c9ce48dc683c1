/*
 * Formats money amounts, card numbers and timestamps into display strings through stateless
 * companion functions. The balance functions share two DecimalFormat instances, one for whole
 * numbers and one that always shows one decimal digit. Most functions catch exceptions and return
 * a fallback string instead of throwing.
 */
package uz.airways.utils

import android.text.format.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class NumberFormatHelper {
    companion object {
        /**
         * DecimalFormat follows the default locale's separators, so the later comma-to-space
         * replace only acts where that locale groups with commas, e.g. 1234567 becomes "1 234
         * 567".
         */
        private val mBalanceFormatter = DecimalFormat("###,###,###,###")
        private val mDoubleBalanceFormatter = DecimalFormat("###,###,##0.0")
        private var number: String = ""

        fun formatBalance(value: Long): String {
            return try {
                mBalanceFormatter.format(value).replace(",", " ")
            } catch (e: Exception) {
                "0"
            }
        }

        fun formatBalanceFromCents(value: Long): String {
            return try {
                // The Long goes through the one-decimal pattern without being divided, e.g.
                // 1234567 gives "1 234 567.0".
                mDoubleBalanceFormatter.format(value).replace(",", " ")
            } catch (e: Exception) {
                "0"
            }
        }

        fun formatBalanceFromDouble(value: Double): String {
            return try {
                // Calls the Double overload, which keeps its commas, so the replace here is what
                // turns them into spaces.
                formatBalanceFromCents(value).replace(",", " ")
            } catch (e: Exception) {
                "0"
            }
        }

        fun formatBalanceFromCents(value: Double): String {
            // Unlike the Long overload, this leaves grouping commas in place and does not catch
            // exceptions.
            return mDoubleBalanceFormatter.format(value)
        }

        fun formatBalanceFromCentsFloat(value: Float): String {
            return mDoubleBalanceFormatter.format(value)
        }

        fun formatBalanceFromCents(values: List<String>?): String {
            return try {
                // Uses the element at index 6; a shorter list or a non-numeric value throws and
                // yields "0", while a null list formats 0 as "0.0".
                val value = values?.get(6)
                mDoubleBalanceFormatter.format(value?.toLong() ?: 0)
            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            }
        }

        fun cardFormat16(cardNumber: String): String {
            // Any characters past the sixteenth stay in the last group, e.g. "1234567890123456"
            // gives "1234 5678 9012 3456".
            if (cardNumber.length < 16) return ""
            val nmb1 = cardNumber.substring(0, 4)
            val nmb2 = cardNumber.substring(4, 8)
            val nmb3 = cardNumber.substring(8, 12)
            val nmb4 = cardNumber.substring(12)

            return "$nmb1 $nmb2 $nmb3 $nmb4"
        }

        fun getDate(date: Long): String = try {
            // Input is seconds since the epoch, scaled to milliseconds, and is shown in the device
            // time zone.
            DateFormat.format("yyyy-MM-dd HH:mm:ss", Date(date * 1000)).toString()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            "UNKNOWN DATE FORMAT"
        }

        fun getDate(dateString: String): String {
            return try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val date: Date? = dateFormat.parse(dateString)
                // "hh" is the 12-hour field, so 14:05 prints its hour as 02.
                SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(date)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
        }

        // Returns true if the input contains a character other than a digit or '.'
        fun hasNonNumericChar(input: String): Boolean {
            // An empty input never enters the loop and returns false.
            for (i in 0..input.length - 1) {
                if (!Character.isDigit(input[i]) && input[i] != '.')
                    return true
            }
            return false
        }

        fun getNumberTextForm(number: String) {
        }
    }
}
