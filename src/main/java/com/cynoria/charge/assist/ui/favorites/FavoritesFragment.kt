/*
 * Shows the user's favourite locations in a swipe-refreshable list that returns to the home screen
 * once a location is picked. The view model feeds two separate LiveData streams: state switches
 * between the loading, success and error layouts, while favourites supplies the list contents.
 * Tapping a row tells the view model which location was chosen before navigating back. A lazily
 * created scroll listener shows and hides the scroll-to-top button; it is added when the view is
 * built and removed in onDestroyView. An error state also raises an alert whose positive button
 * retries the load.
 */
package com.cynoria.charge.assist.ui.favorites

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.api.ApiResult
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.ui.common.adapters.LocationListAdapter
import com.cynoria.charge.assist.utils.AlertStore
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SettingsManager
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_favorites.*

@AndroidEntryPoint
class FavoritesFragment :
    Hilt_FavoritesFragment(R.layout.fragment_favorites) {

    // Scoped to this fragment by viewModels, so the same instance survives configuration changes
    // and is shared by all observers below.
    private val viewModel by viewModels<FavoritesViewModel>()

    @Inject
    lateinit var alertStore: AlertStore

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var settingsManager: SettingsManager

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh only asks for a reload; the spinner is turned off later when the state
        // becomes Success or Error.
        swipeRefreshLayout.setOnRefreshListener { viewModel.refreshFavorites() }

        scrollToFavoritesListTopFab.setOnDebounceClickListener {
            favoritesRecyclerView.smoothScrollToPosition(0)
        }

        favoritesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(CADividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            addOnScrollListener(scrollListener)
            // The selection is stored in the view model before popping, and popping with inclusive
            // false keeps the home screen on the back stack as the destination.
            adapter = LocationListAdapter(alertStore, sessionManager, settingsManager){ locationModel ->
                viewModel.selectLocation(locationModel.id)
                findNavController().popBackStack(R.id.homeScreenFragment, false)
            }
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // synthetic view references are never touched without a view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                FavoritesViewModel.State.Loading -> {
                    setLoadingStateLayout()
                }
                FavoritesViewModel.State.Success -> {
                    setSuccessStateLayout()
                }
                FavoritesViewModel.State.Error -> {
                    setErrorStateLayout()
                }
            }
        }

        // Only successful results update the list; failures are shown through the state stream.
        // Null data becomes an empty list, which shows the empty-state layout.
        viewModel.favourites.observe(viewLifecycleOwner) { apiResult ->
            if (apiResult is ApiResult.Success) {
                setFavoritesList(apiResult.result.data ?: listOf())
            }
        }
    }

    // Shows the scroll-to-top button while scrolling down and hides it once the list is back at the top
    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Positive dy means the content moved toward the end, so the button appears.
                // Otherwise it is hidden only when the list cannot scroll further up, so scrolling
                // up midway leaves it unchanged.
                if (dy > 0) {
                    if (scrollToFavoritesListTopFab.isShown.not()) {
                        scrollToFavoritesListTopFab.show()
                    }
                } else if (!favoritesRecyclerView.canScrollVertically(-1)) {
                    scrollToFavoritesListTopFab.hide()
                }

                super.onScrolled(recyclerView, dx, dy)

            }
        }
    }

    private fun setLoadingStateLayout() {
        loadingLayout.visible()
        loadingMessageTextView.text = getString(R.string.loading_data)
        loadedLayout.gone()
        successLayout.gone()
        errorLayout.gone()
    }

    private fun setSuccessStateLayout() {
        successLayout.visible()
        loadedLayout.visible()
        loadedLayout.findViewById<TextView>(R.id.loadedMessageTextView).text = getString(R.string.favorites)
        loadingLayout.gone()
        errorLayout.gone()
        // Clears the pull-to-refresh spinner started by a swipe.
        swipeRefreshLayout.isRefreshing = false
    }

    private fun setErrorStateLayout() {
        errorMessageTextView.text = getString(R.string.loading_data_failed)
        errorLayout.visible()
        loadingLayout.gone()
        loadedLayout.gone()
        successLayout.gone()
        swipeRefreshLayout.isRefreshing = false

        // Retrying from the alert goes through the same refresh path as a swipe, so the loading
        // and result states repeat.
        showAlert(
            alert = Alerts.FavoritesFailed,
            callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.refreshFavorites()
                }
            })
    }

    private fun setFavoritesList(data: List<LocationModel>) {
        (favoritesRecyclerView.adapter as LocationListAdapter)
            .updateLocations(
                viewModel.userLocation.value,
                data,
                data.map { it.id }.toSet()
            )
        // Only an empty list shows the empty-state layout; a non-empty one hides it again after a
        // refresh.
        favoritesEmptyStateLayout.visibility = if (data.isEmpty()) { View.VISIBLE } else { View.GONE }
    }

    @Override
    override fun onResume() {
        super.onResume()

        analytics.logScreenView(this, AnalyticsHelper.Screens.Favorites)
    }

    @Override
    override fun onDestroyView() {
        // The listener is created once, but the view is rebuilt each time, so it is detached here
        // to avoid leaving it on a destroyed list.
        favoritesRecyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }
}
