// Stand-in for Google Play services' One Tap SignInClient (com.google.android.gms.auth.api.identity),
// which no registry here serves. The app only declares a nullable field of this type and never
// obtains or calls a client.
package com.google.android.gms.auth.api.identity

interface SignInClient
