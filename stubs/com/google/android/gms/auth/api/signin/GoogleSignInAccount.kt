// Stand-in for Google Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin),
// which no registry here serves: the account read from a sign-in result (see GoogleSignIn.kt).
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount internal constructor(
    val id: String?,
    val idToken: String?,
    val email: String?,
    val serverAuthCode: String?
)
