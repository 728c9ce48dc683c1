// Stand-in for Google Play services' GoogleSignInClient (com.google.android.gms.auth.api.signin),
// which no registry here serves. See GoogleSignIn.kt: the sign-in intent is answered by no
// activity, and signOut only forgets the account kept in memory, completing at once.
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.tasks.Task

class GoogleSignInClient internal constructor(
    private val packageName: String,
    internal val options: GoogleSignInOptions
) {
    /** A new Intent with action GoogleSignIn.ACTION_SIGN_IN, limited to the app's package. */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(packageName)

    fun signOut(): Task<Void?> {
        GoogleSignIn.forgetAccount()
        return Task.completed(null)
    }
}
