/*
 * Shows an options panel for a location. It picks which add and remove buttons are visible from
 * the view model's params and passes each tap on to a view model action. The panel closes whenever
 * shouldDismiss emits, and the cancel button also closes it directly. Visibility is set only once,
 * in onViewCreated, so it is not updated while the view stays open.
 */
package com.cynoria.charge.assist.ui.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LocationOptionsFragment : Hilt_LocationOptionsFragment() {

    private val viewModel by viewModels<LocationOptionsViewModel>()

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any emission closes the panel and the Event payload is ignored. Because it observes with
        // viewLifecycleOwner, nothing is delivered after the view is destroyed.
        val shouldDismiss: Observer<Event<*>> = Observer { dismiss() }
        viewModel.shouldDismiss.observe(viewLifecycleOwner, shouldDismiss)

        initUi()
        setFavourite()
        setAlarm()
        setClickListeners()
    }

    private fun initUi() {
        val alarmLayout = requireView().findViewById<View>(R.id.alarmLayout)
        alarmLayout.visibility =
            if (viewModel.params.isToShowAlertOption) View.VISIBLE else View.GONE
    }

    /**
     * Exactly one of the two favourite buttons is visible: when isFavourite is true the remove
     * button shows, and when it is false the set button shows.
     */
    private fun setFavourite() {
        val setFavouriteButton = requireView().findViewById<View>(R.id.setFavouriteButton)
        setFavouriteButton.visibility =
            if (!viewModel.params.isFavourite) View.VISIBLE else View.GONE
        val removeFavouriteButton = requireView().findViewById<View>(R.id.removeFavouriteButton)
        removeFavouriteButton.visibility =
            if (viewModel.params.isFavourite) View.VISIBLE else View.GONE
    }

    /**
     * Uses the same pairing as the favourites, driven by isAlarm. initUi can still hide both
     * buttons through alarmLayout when isToShowAlertOption is false.
     */
    private fun setAlarm() {
        val setAlarmButton = requireView().findViewById<View>(R.id.setAlarmButton)
        setAlarmButton.visibility =
            if (!viewModel.params.isAlarm) View.VISIBLE else View.GONE
        val removeAlarmButton = requireView().findViewById<View>(R.id.removeAlarmButton)
        removeAlarmButton.visibility =
            if (viewModel.params.isAlarm) View.VISIBLE else View.GONE
    }

    /**
     * Runs after the visibility methods. Each button is looked up again by id rather than reused,
     * and hidden buttons still get listeners.
     */
    private fun setClickListeners() {
        val refreshButton = requireView().findViewById<View>(R.id.refreshButton)
        refreshButton.onClick(viewModel::refreshLocation)

        val setAlarmButton = requireView().findViewById<View>(R.id.setAlarmButton)
        setAlarmButton.onClick(viewModel::addAlarm)

        val removeAlarmButton = requireView().findViewById<View>(R.id.removeAlarmButton)
        removeAlarmButton.onClick(viewModel::removeAlarm)

        val setFavouriteButton = requireView().findViewById<View>(R.id.setFavouriteButton)
        setFavouriteButton.onClick(viewModel::addFavorite)

        val removeFavouriteButton = requireView().findViewById<View>(R.id.removeFavouriteButton)
        removeFavouriteButton.onClick(viewModel::removeFavorite)

        val cancelButton = requireView().findViewById<View>(R.id.cancelButton)
        cancelButton.onClick(::dismiss)
    }

    /**
     * Lets no-argument method references such as viewModel::addAlarm be used as click handlers
     * through setOnDebounceClickListener.
     */
    private fun View.onClick(callback: () -> Unit) {
        setOnDebounceClickListener { callback.invoke() }
    }

}
