// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase.auth), which no registry
// here serves. The app only declares a nullable field of this type, always null, and calls nothing
// on it, so this has no members; there is no signed-in user.
package com.google.firebase.auth

class FirebaseAuth private constructor()
