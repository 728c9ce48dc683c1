// Stand-in for Google Play services' GoogleSignInOptions (com.google.android.gms.auth.api.signin),
// which no registry here serves: a plain record of what the app asks for at sign-in (scopes, ID
// token, server auth code, email). Nothing signs in, so nothing acts on it.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

class GoogleSignInOptions private constructor(
    internal val scopes: List<Scope>,
    internal val idTokenClientId: String?,
    internal val serverAuthCodeClientId: String?,
    internal val emailRequested: Boolean
) {
    class Builder(options: GoogleSignInOptions) {
        private val scopes = options.scopes.toMutableList()
        private var idTokenClientId = options.idTokenClientId
        private var serverAuthCodeClientId = options.serverAuthCodeClientId
        private var emailRequested = options.emailRequested

        fun requestScopes(scope: Scope): Builder = apply { scopes += scope }
        fun requestIdToken(serverClientId: String): Builder = apply { idTokenClientId = serverClientId }
        fun requestServerAuthCode(serverClientId: String): Builder =
            apply { serverAuthCodeClientId = serverClientId }
        fun requestEmail(): Builder = apply { emailRequested = true }

        fun build(): GoogleSignInOptions =
            GoogleSignInOptions(scopes.toList(), idTokenClientId, serverAuthCodeClientId, emailRequested)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(emptyList(), null, null, false)
    }
}
