// Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks), which no
// registry here serves. A fun interface, so callers can pass a Kotlin lambda.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
