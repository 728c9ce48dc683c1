// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), which no
// registry here serves. The app only names the type and implements its connection-failure
// listener; no client is ever built, so nothing calls the listener.
package com.google.android.gms.common.api

import com.google.android.gms.common.ConnectionResult

abstract class GoogleApiClient {
    interface OnConnectionFailedListener {
        fun onConnectionFailed(connectionResult: ConnectionResult)
    }
}
