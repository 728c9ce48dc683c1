// Stand-in for Firebase's FirebaseApp (com.google.firebase), which no registry here serves.
// initializeApp only creates, once per process, the default app object; it connects to nothing.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private var defaultApp: FirebaseApp? = null

        @JvmStatic
        @Synchronized
        @Suppress("UNUSED_PARAMETER")
        fun initializeApp(context: Context): FirebaseApp =
            defaultApp ?: FirebaseApp().also { defaultApp = it }
    }
}
