/*
 * Exercises search, the filter screen and the location queries behind them. The UI tests type into
 * the search field, wait for the result lists, and then open a place, location or charger from
 * them. The filter test checks that a filter applied on the filter screen changes both the search
 * results and the locations on the home map, and that leaving without Apply keeps the old filter.
 * The last test skips the UI: it sets each filter on the FiltersManager singleton and reads the
 * effect through LocationRepository, resetting each filter before the next one so that every check
 * starts from the same 12 locations.
 */
package com.cynoria.charge.assist.discovery

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.repository.LocationRepository
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.utils.FiltersManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J10 search of places, locations and EVSEs; J11 search filters; the rule of filters in the location queries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchTest : DiscoveryAppTest() {

    private fun openSearch() {
        click(R.id.searchToolbarLayout)
        waitUntil("search") { currentDestination == R.id.homeSearchFragment }
    }

    /** Types [text] into the search field and waits until the answer is shown. */
    private fun search(text: String) {
        // Setting the text alone starts the search. No submit action is sent.
        screen().findViewById<EditText>(R.id.searchEditText).setText(text)
        waitUntil("results of '$text'") {
            // The answer counts as shown only once the progress bar is gone and the lists layout
            // is visible, so a stale list from before the search is not read.
            screen().findViewById<View>(R.id.searchProgressBar).visibility != View.VISIBLE &&
                screen().findViewById<View>(R.id.listsLayout).visibility == View.VISIBLE
        }
        // A further 300 ms of idling lets the lists fill in after they become visible.
        idle(300)
    }

    /**
     * Only the first text of each row (the view textId inside it) is kept, as one string per row.
     */
    private fun found(listId: Int, textId: Int) = rows(screen(), listId, textId).map { it[0] }

    private fun shows(id: Int) = screen().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun searchFindsPlacesLocationsAndChargersAndOpensThem() {
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        moveDevice(52.3738, 4.9055)

        // a place: the map moves there
        openSearch()
        search("vondelpark")
        row(screen(), R.id.geoLocationsRecyclerView, R.id.addressTextView, "Vondelpark").performClick()
        // Picking a place only moves the map, so success is seen as the home screen with its
        // camera near the park's coordinates.
        waitUntil("map on the Vondelpark") { home() != null && cameraNear(52.3580, 4.8686) }

        // a location: its sheet opens on the map
        openSearch()
        search("museum")
        assertEquals(listOf("Museumplein"), found(R.id.geoLocationsRecyclerView, R.id.addressTextView))
        assertEquals(listOf("Museumplein Fast Hub"), found(R.id.locationsRecyclerView, R.id.nameTextView))
        // "museum" matches a place and a location but no charger, so the connectors list shows its
        // empty text.
        assertTrue(shows(R.id.connectorsEmptyTextView))
        row(screen(), R.id.locationsRecyclerView, R.id.nameTextView, "Museumplein Fast Hub").performClick()
        waitUntil("sheet of the location") {
            home() != null && detail()?.view?.findViewById<TextView>(R.id.locationNameTextView)?.text == "Museumplein Fast Hub"
        }

        // a charger by its id: with several connectors the driver picks one
        openSearch()
        search("E0201")
        assertEquals(listOf("Fast 1"), found(R.id.connectorsRecyclerView, R.id.evseListItemName))
        // The click goes to the row's inner layout view, not to the row itself.
        row(screen(), R.id.connectorsRecyclerView, R.id.evseListItemName, "Fast 1").findViewById<View>(R.id.layout).performClick()
        // E0201 has three connectors, so the connector selector comes up instead of charge
        // management.
        waitUntil("connector selector") { currentDestination == R.id.connectorSelector }
        assertEquals(listOf("CCS 2", "CHAdeMO", "Type 2"), rows(screen(), R.id.dialogList, R.id.titleView).map { it[0] })
        row(screen(), R.id.dialogList, R.id.titleView, "CHAdeMO").performClick()
        waitUntil("charge management") { currentDestination == R.id.chargeManagementFragment }
        val args = currentFragment()!!.requireArguments()
        // Picking CHAdeMO, the second of the three connectors, gives connectorId "2" on location
        // CYN-AMS-002.
        assertEquals(listOf("CYN-AMS-002", "NL-CYN-E0201", "2"), listOf("locationId", "evseId", "connectorId").map { args.getString(it) })
    }

    @Test
    fun aBlankOrUnknownSearchShowsNoResults() {
        locationAskedBefore()
        launchToHomeWithMarkers()
        openSearch()
        search("zzqx")
        // A query that matches nothing shows the empty texts for both locations and connectors,
        // and an empty places list.
        assertTrue(shows(R.id.locationsEmptyTextView))
        assertTrue(shows(R.id.connectorsEmptyTextView))
        assertEquals(emptyList<String?>(), found(R.id.geoLocationsRecyclerView, R.id.addressTextView))

        // Text made only of spaces counts as blank: the help layout is shown and the lists are
        // hidden, not searched.
        screen().findViewById<EditText>(R.id.searchEditText).setText("   ")
        waitUntil("help instead of results") { shows(R.id.emptyStateLayout) && !shows(R.id.listsLayout) }
    }

    @Test
    fun searchingSupportTokenOpensAMailWithTheTechnicalDetails() {
        locationAskedBefore()
        launchToHomeWithMarkers()
        mailAppInstalled()
        openSearch()
        // The text is set directly, not through search(), because this phrase opens a mail instead
        // of showing result lists, and search() would wait for lists that never appear.
        screen().findViewById<EditText>(R.id.searchEditText).setText("support token")
        // peekNextStartedActivity only looks, and nextStartedActivity below then takes the same
        // intent off Robolectric's queue.
        waitUntil("mail app") { shadowOf(app).peekNextStartedActivity() != null }
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is passed as the failure message, so a mismatch shows the whole mail text.
        assertTrue(body, body.contains("App: ${activity.getString(R.string.app_name)}") && body.contains("Version: 2.9.0 (301)"))
    }

    @Test
    fun filtersChangeWhatTheHomeScreenAndTheSearchFind() {
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        assertTrue("CYN-AMS-001" in homeLocationIds())
        openSearch()
        search("amsterdam")
        assertTrue("Centraal Station Garage" in found(R.id.locationsRecyclerView, R.id.nameTextView))

        // only DC chargers
        screen().findViewById<View>(R.id.emptySearchFilterWrapper).performClick()
        waitUntil("filters") { currentDestination == R.id.searchFilterFragment }
        screen().findViewById<View>(R.id.polarityDCRadioButton).performClick()
        screen().findViewById<View>(R.id.applyFiltersButton).performClick()
        waitUntil("search with the filter") {
            // The condition compares the exact ordered list, so it holds only after the search has
            // rerun with the DC filter, not on the earlier "amsterdam" results.
            currentDestination == R.id.homeSearchFragment && found(R.id.locationsRecyclerView, R.id.nameTextView) == listOf("Amstel Station HPC", "Museumplein Fast Hub")
        }
        // The chosen polarity shows as the first filter chip on the search screen.
        assertEquals(activity.getString(R.string.DC), screen().findViewById<TextView>(R.id.filter1).text.toString())

        // a changed filter left without Apply changes nothing (both filter buttons share one debounced listener)
        clickAgain(screen().findViewById(R.id.searchFilterWrapper))
        waitUntil("filters") { currentDestination == R.id.searchFilterFragment }
        screen().findViewById<View>(R.id.polarityACRadioButton).performClick()
        screen().findViewById<View>(R.id.backIconLayout).performClick()
        waitUntil("search") { currentDestination == R.id.homeSearchFragment }
        // After a back without Apply, the chip still reads DC, which shows that the AC choice was
        // dropped.
        assertEquals(activity.getString(R.string.DC), screen().findViewById<TextView>(R.id.filter1).text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("home with DC locations only") {
            // The home set is compared as a set, so marker order does not matter. It is the same
            // four DC locations that the query test below expects for polarity DC.
            home() != null && homeLocationIds().toSet() == setOf("CYN-AMS-002", "CYN-AMS-005", "CYN-AMS-010", "CYN-RTM-001")
        }
        // The home screen shows the active filter in its pill, which is also visible.
        assertEquals(activity.getString(R.string.DC), activity.findViewById<TextView>(R.id.filterPill).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filterPill).visibility)
    }

    @Test
    fun eachFilterNarrowsTheLocationQueries() {
        // The test works on the shared singletons, so a filter set here reaches the repository's
        // queries without any screen.
        val filters: FiltersManager = singleton("filtersManager")
        val locations: LocationRepository = singleton("locationRepository")
        // All three arguments are null, the call blocks for the answer, and a missing data list
        // counts as no locations. Only the ids are compared.
        fun nearby() = locations.getLocationsNearby(null, null, null).blockingGet().data.orEmpty().map { it.id }.toSet()
        val all = nearby()
        // The unfiltered baseline is 12 locations, and each check below is stated against it.
        assertEquals(12, all.size)

        // With its only charger charging, CYN-AMS-006 has nothing available and so drops out under
        // the availability filter.
        StandInServer.setEvseStatus("NL-CTY-E0601", "CHARGING")   // Dappermarkt's only charger
        filters.filterStatusAvailable = true
        assertEquals(all - "CYN-AMS-006", nearby())
        // Each filter is reset right after its check, so the next check is against the same
        // baseline and not against a stack of filters.
        filters.filterStatusAvailable = false

        filters.setFilterPolarity("DC")
        assertEquals(setOf("CYN-AMS-002", "CYN-AMS-005", "CYN-AMS-010", "CYN-RTM-001"), nearby())
        filters.setFilterPolarity("AC_1_PHASE")
        // A 1-phase AC filter keeps every location but CYN-AMS-005.
        assertEquals(all - "CYN-AMS-005", nearby())
        filters.setFilterPolarity(null)

        filters.setFilterConnectorType("CHADEMO")
        assertEquals(setOf("CYN-AMS-002"), nearby())
        filters.setFilterConnectorType(null)

        filters.filterPaymentOptionsMobilePay = true
        // Of the 12 locations, only CYN-AMS-006 is dropped by the mobile-pay filter.
        assertEquals(all - "CYN-AMS-006", nearby())
        filters.filterPaymentOptionsMobilePay = false

        // semi-public chargers (a fleet's bay) only when all chargers are asked for
        fun fleetBayFound() = locations.getLocationsBySearch("E0302", null, null).blockingGet().evses.orEmpty().isNotEmpty()
        filters.semiPublicCharger = false
        assertEquals(false, fleetBayFound())
        filters.semiPublicCharger = true
        assertEquals(true, fleetBayFound())
        // Turning semi-public chargers on, with every other filter reset, brings back exactly the
        // 12 of the baseline.
        assertEquals(all, nearby())
    }
}
