// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase.auth), which no registry
// here serves. The app only passes null of this type to a log line, so this has no members.
package com.google.firebase.auth

abstract class FirebaseUser
