/*
 * Pads strings to a minimum length with a chosen character; input already at or beyond size comes
 * back unchanged.
 */
package uz.airways.utils

object StringUtils {
    fun leftPad(str: String, size: Int,  padChar: Char = ' '): String {
        val builder = StringBuilder(str)
        while (builder.length < size) {
            // Inserting at the front each pass, leftPad("7", 3, '0') gives "007".
            builder.insert(0, padChar)
        }
        return builder.toString()
    }

    fun rightPad(str: String, size: Int, padChar: Char = ' '): String {
        val builder = StringBuilder(str)
        while (builder.length < size) {
            builder.append(padChar)
        }
        return builder.toString()
    }
}
