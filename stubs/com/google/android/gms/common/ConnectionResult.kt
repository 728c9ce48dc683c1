// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), which no
// registry here serves. The app only uses it as the parameter type of
// GoogleApiClient.OnConnectionFailedListener.onConnectionFailed and reads nothing from it.
package com.google.android.gms.common

class ConnectionResult
