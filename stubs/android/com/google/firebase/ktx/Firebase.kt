// Stand-in for the Firebase Kotlin extensions: the Firebase receiver object that the
// extension properties (e.g. com.google.firebase.remoteconfig.ktx.remoteConfig) hang on.
package com.google.firebase.ktx

object Firebase
