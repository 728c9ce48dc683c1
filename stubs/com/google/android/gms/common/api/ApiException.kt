// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api), which no
// registry here serves: the failure of a Play services call, with its status code.
package com.google.android.gms.common.api

class ApiException(val statusCode: Int, message: String?) : Exception(message)
