/*
 * Drives the favourites tab against StandInServer. Favourites are added on the server side with a
 * raw HTTP POST for the test's appToken. The tab is opened by a click on R.id.favoritesFragment,
 * and the laid-out rows are compared by name. The first test checks the row order, the distance
 * format, and that tapping a row returns to the home map with that location's sheet open. The
 * second shows that the app's local FavoritePreferences set is replaced by the server's list, both
 * on opening the tab and on refresh.
 */
package com.cynoria.charge.assist.discovery

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.utils.FavoritePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** J12 favourites tab; the rule that the app's favourites follow the server's list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FavouritesTest : DiscoveryAppTest() {

    /** The driver favourited [locationId] elsewhere (another phone with this app token). */
    private fun favouritedElsewhere(locationId: String) {
        val c = URL("${StandInServer.baseUrl}v2.0/favorites/$appToken/location/$locationId").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // Compares status classes, so any 2xx passes: for example, 201 / 100 == 2 == 200 / 100.
        assertEquals(200 / 100, c.responseCode / 100)
        c.disconnect()
    }

    private fun openFavouritesTab() {
        click(R.id.favoritesFragment)
        // Waits for both the destination change and the visible success layout, so the rows read
        // afterwards come from a finished load.
        waitUntil("favourites loaded") {
            currentDestination == R.id.favoritesFragment && screen().findViewById<View>(R.id.successLayout).visibility == View.VISIBLE
        }
        idle(300)
    }

    /**
     * Names of the laid-out rows only, top to bottom.
     */
    private fun listed() = rows(screen(), R.id.favoritesRecyclerView, R.id.nameTextView).map { it[0] }

    @Test
    fun theFavouritesTabListsTheFavouritesAndOpensOneOnTheMap() {
        deviceAt(52.3466, 4.9177)
        locationAskedBefore()
        launchToHomeWithMarkers()
        moveDevice(52.3466, 4.9177)
        favouritedElsewhere("CYN-AMS-006")
        favouritedElsewhere("CYN-AMS-005")

        openFavouritesTab()
        // The expected first row is the location the map later centres on, which sits at the
        // device's own coordinates.
        waitUntil("nearest first") { listed() == listOf("Amstel Station HPC", "Dappermarkt Kerbside") }
        val distances = rows(screen(), R.id.favoritesRecyclerView, R.id.distanceTextView).map { it[0]!! }
        // Each distance must be digits, one decimal, a space and "km", for example "2.4 km".
        assertTrue(distances.toString(), distances.all { it.matches(Regex("""\d+\.\d km""")) })

        row(screen(), R.id.favoritesRecyclerView, R.id.nameTextView, "Amstel Station HPC").findViewById<View>(R.id.locationItemLayout).performClick()
        waitUntil("its sheet on the map") {
            home() != null && detail()?.view?.findViewById<TextView>(R.id.locationNameTextView)?.text == "Amstel Station HPC"
        }
        waitUntil("map on it") { cameraNear(52.3466, 4.9177) }
    }

    @Test
    fun theAppsFavouritesFollowTheServersListAndNoneShowsTheEmptyState() {
        locationAskedBefore()
        launchToHomeWithMarkers()
        val favourites: FavoritePreferences = singleton("favoritePreferences")
        // This entry exists only in local preferences, so loading the tab must drop it because the
        // server has no such favourite.
        favourites.updateFavorite("CYN-AMS-001")   // kept on this phone, no longer on the server

        openFavouritesTab()
        assertEquals(View.VISIBLE, screen().findViewById<View>(R.id.favoritesEmptyStateLayout).visibility)
        assertEquals(emptySet<String>(), favourites.getFavoritesPreference().get())

        favouritedElsewhere("CYN-AMS-007")
        // Sets the spinner and calls the layout's private refresh listener directly, as a swipe
        // would, because no touch gesture is performed here.
        screen().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).let { swipe ->
            swipe.isRefreshing = true
            SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        }
        waitUntil("Westerpark listed") { listed() == listOf("Westerpark Gate") }
        assertEquals(View.GONE, screen().findViewById<View>(R.id.favoritesEmptyStateLayout).visibility)
        // After the refresh, the local set equals the server's list exactly rather than being
        // merged with it.
        assertEquals(setOf("CYN-AMS-007"), favourites.getFavoritesPreference().get())
    }
}
