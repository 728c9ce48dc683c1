// Stand-in for Google Play services' Scope (com.google.android.gms.common.api), which no registry
// here serves: an OAuth scope asked for at sign-in, kept as its URI string.
package com.google.android.gms.common.api

class Scope(internal val uri: String)
