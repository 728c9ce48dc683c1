// Stand-in for Google Play services' Task API (com.google.android.gms.tasks.Task), which no
// registry here serves. Every Task in the stand-ins is already complete when handed out: it holds
// either a result or the exception it failed with. Only the members the app calls are present.
package com.google.android.gms.tasks

class Task<T> private constructor(
    private val value: T?,
    private val failure: Exception?
) {
    val isSuccessful: Boolean
        get() = failure == null

    /** The result; throws IllegalStateException (cause: the failure) when the task failed. */
    @Suppress("UNCHECKED_CAST")
    val result: T
        get() {
            if (failure != null) throw IllegalStateException("Task failed", failure)
            return value as T
        }

    /** The result; the failure is thrown as is when it is an [exceptionType], else as in [result]. */
    @Suppress("UNCHECKED_CAST")
    fun <X : Throwable> getResult(exceptionType: Class<X>): T {
        if (failure != null) {
            if (exceptionType.isInstance(failure)) throw exceptionType.cast(failure)
            throw IllegalStateException("Task failed", failure)
        }
        return value as T
    }

    /** The task is already complete, so [listener] runs at once, on the caller's thread. */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    internal companion object {
        fun <T> completed(value: T): Task<T> = Task(value, null)
        fun <T> failed(failure: Exception): Task<T> = Task(null, failure)
    }
}
