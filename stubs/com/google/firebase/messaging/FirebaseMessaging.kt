// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging), which
// no registry here serves. Nothing registers with a push service: the token is a random UUID made
// locally, once per process, kept only in this object, and its Task is already complete.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val localToken: String = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Task.completed(localToken)

    companion object {
        private val defaultInstance by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = defaultInstance
    }
}
