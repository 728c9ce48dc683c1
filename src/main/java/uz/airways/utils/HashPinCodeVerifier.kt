/*
 * Stores a PIN as its Base64-encoded MD5 digest in AppSettings.credentials and checks a candidate
 * PIN by hashing it the same way and comparing the strings.
 */
package uz.airways.utils

import android.util.Base64
import uz.airways.AppSettings
import java.security.MessageDigest

class HashPinCodeVerifier(private val appSettings: AppSettings) {

    private val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")

    fun setPinCode(pinCode: String) {
        appSettings.credentials = doHash(pinCode)
    }

    fun verify(pinCode: String): Boolean {
        return doHash(pinCode) == appSettings.credentials
    }

    private fun doHash(pinCode: String): String {
        val digest = messageDigest.digest(pinCode.toByteArray())
        val base64Data = Base64.encode(digest, 0)
        // Base64 flag 0 appends a line break, which trim removes so that stored and fresh hashes
        // match.
        return String(base64Data).trim()
    }

}
