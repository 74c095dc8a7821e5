// Stand-in for the Firebase KTX entry point (a service that can't be had here): the receiver of the
// service extensions such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase
