// Stand-in for Google Play services' sign-in API (com.google.android.gms.auth.api.signin.GoogleSignIn),
// which no registry here serves. Google sign-in is not rebuilt: getClient gives a client whose
// signInIntent carries the action ACTION_SIGN_IN, limited to the app's own package, and no
// activity answers it. Whoever plays the sign-in activity (a test, say) delivers the result as an
// Intent whose extras hold the account: EXTRA_ID, EXTRA_ID_TOKEN, EXTRA_EMAIL,
// EXTRA_SERVER_AUTH_CODE. getSignedInAccountFromIntent reads them back; with no data, or none of
// these extras, its Task fails with ApiException(STATUS_NO_ACCOUNT). The last account read is kept
// in memory only (nothing is written to storage) until GoogleSignInClient.signOut.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleSignIn {
    const val ACTION_SIGN_IN = "uz.airways.stubs.GOOGLE_SIGN_IN"
    const val EXTRA_ID = "uz.airways.stubs.GOOGLE_SIGN_IN.ID"
    const val EXTRA_ID_TOKEN = "uz.airways.stubs.GOOGLE_SIGN_IN.ID_TOKEN"
    const val EXTRA_EMAIL = "uz.airways.stubs.GOOGLE_SIGN_IN.EMAIL"
    const val EXTRA_SERVER_AUTH_CODE = "uz.airways.stubs.GOOGLE_SIGN_IN.SERVER_AUTH_CODE"

    /** Status code of the ApiException when the result carries no account. */
    const val STATUS_NO_ACCOUNT = 12501

    @Volatile
    private var lastAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(activity.packageName, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra(EXTRA_ID)
        val idToken = data?.getStringExtra(EXTRA_ID_TOKEN)
        val email = data?.getStringExtra(EXTRA_EMAIL)
        val serverAuthCode = data?.getStringExtra(EXTRA_SERVER_AUTH_CODE)
        if (id == null && idToken == null && email == null && serverAuthCode == null) {
            return Task.failed(ApiException(STATUS_NO_ACCOUNT, "No signed-in account in the result"))
        }
        val account = GoogleSignInAccount(id, idToken, email, serverAuthCode)
        lastAccount = account
        return Task.completed(account)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = lastAccount

    internal fun forgetAccount() {
        lastAccount = null
    }
}
