package com.cynoria.charge.assist

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J01: the app starts (Application, MainActivity, splash) and opens the first screen the code
 * decides. Also the start run: `mvn -B test -Dtest=AppStartTest` (see README).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun firstStartGoesFromTheSplashToTheLoginScreen() {
        launch()
        // a guest on a driver-account app that hasn't been shown the login yet (seed settings)
        waitUntil("login screen") { currentDestination == R.id.loginFragment }
        println("First screen: " + activity.resources.getResourceEntryName(currentDestination!!))
    }
}
