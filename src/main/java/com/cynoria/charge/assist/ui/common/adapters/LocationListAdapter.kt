/*
 * Shows charge locations in a RecyclerView, one row per location with its name, address, connector
 * status or charging note, favorite marker and optional distance. updateLocations is the only
 * method shown that changes the data: it stores the user location and favorite set, diffs the old
 * and new location lists with LocationDiffUtil, and may rebind every row. onBindViewHolder reads
 * those fields plus the pinned session, reminders and measuring unit at bind time, so changes in
 * those services appear only when a row is rebound. Tapping a row passes its location to the
 * callback.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.Availability
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.utils.AlertStore
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SettingsManager
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible

class LocationListAdapter(
    private val alertStore: AlertStore,
    private val sessionManager: SessionManager,
    private val settingsManager: SettingsManager,
    private val callback: (location: LocationModel) -> Unit,
) : RecyclerView.Adapter<LayoutHolder>() {

    private var userLocation: Location? = null
    private var locations: List<LocationModel> = emptyList()
    /**
     * Ids of favorite locations; a row is marked as a favorite when its LocationModel.id is in
     * this set.
     */
    private var favorites = emptySet<String>()

    fun updateLocations(userLocation: Location?, locations: List<LocationModel>, favorites: Set<String>) {
        // The diff compares locations only, so a new user location or favorite set rebinds every
        // row after it.
        val rebindAll = userLocation != this.userLocation || favorites != this.favorites
        this.userLocation = userLocation
        this.favorites = favorites
        // The diff must be calculated while this.locations still holds the old list, so the
        // assignment comes after it; the dispatch follows the swap, so getItemCount already
        // reports the new size.
        val diffResult = DiffUtil.calculateDiff(LocationDiffUtil(this.locations, locations))
        this.locations = locations
        diffResult.dispatchUpdatesTo(this)
        // This runs after the dispatch, so itemCount is the new list size; for example, after an
        // update to 5 locations, positions 0 to 4 are rebound even if the diff found no change.
        if (rebindAll) notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_location_list_2, parent, false)
        return LayoutHolder(view)
    }

    override fun onBindViewHolder(holder: LayoutHolder, position: Int) {
        val location = locations[position]
        val context = holder.itemView.context
        val isFavorite = favorites.firstOrNull { it == location.id } != null

        if (isFavorite) {
            holder.favoriteImageView.visible()
        } else {
            holder.favoriteImageView.gone()
        }

        holder.nameTextView.text = location.name
        holder.addressTextView.text = context.getString(R.string.first_comma_second, location.address, location.city)

        // When the pinned session charges at this location, the charging note and session icon
        // replace the connector count, and reminders and availability are not shown.
        val session = sessionManager.currentPinnedSession()
        if (session?.chargeLocationId == location.id) {
            holder.connectorsTextView.text = context.getString(R.string.charging_here)
            holder.connectorsTextView.setTextColor(ContextCompat.getColorStateList(context, R.color.warning))
            holder.connectorStatusImageView.setImageResource(R.drawable.ic_icon_charge_session_on)
            holder.connectorStatusImageView.setImageTint(R.color.warning)
        } else {
            // The text color and icon tint are set in every branch because a recycled holder keeps
            // the values from the row it showed before.
            holder.connectorsTextView.setTextColor(ContextCompat.getColorStateList(context, R.color.secondary))
            // Zero available connectors shows the no-connectors text instead of the format with
            // available and total counts.
            holder.connectorsTextView.text = if (location.availableConnectorCount == 0) {
                context.getString(R.string.no_connectors_available)
            } else {
                context.getString(R.string.available_count_format_android, location.availableConnectorCount, location.connectorCount)
            }

            val hasAlarm = alertStore.hasReminder(location.id)

            if (hasAlarm) {
                holder.connectorStatusImageView.setImageTint(R.color.warning)
            } else {
                holder.connectorStatusImageView.setImageTint(null)
            }

            // A reminder takes precedence over availability; an availability outside the four
            // listed values clears the image.
            val imageRes = when {
                hasAlarm -> R.drawable.ic_icon_alarm_set
                location.availability == Availability.High -> R.drawable.icon_availability_high
                location.availability == Availability.Moderate -> R.drawable.icon_availability_moderate
                location.availability == Availability.Low -> R.drawable.icon_availability_low
                location.availability == Availability.None -> R.drawable.icon_availability_none
                else -> null
            }
            if (imageRes != null) {
                holder.connectorStatusImageView.setImageResource(imageRes)
            } else {
                holder.connectorStatusImageView.setImageDrawable(null)
            }
        }

        // A null distance hides the whole distance layout; otherwise the meters are shown in km or
        // miles, following the measuring unit setting.
        location.getUserDistance(userLocation)?.let { distance ->
            val distanceText = if (settingsManager.getMeasuringUnit().isMetric()) {
                context.getString(R.string.KM, CommonUtils.convertMetersToKm(distance))
            } else {
                context.getString(R.string.MI, CommonUtils.convertMetersToMiles(distance))
            }
            holder.distanceTextView.text = distanceText
            holder.distanceLayout.visible()
        } ?: run {
            holder.distanceLayout.gone()
        }

        // The listener is replaced on each bind so that it captures this position's location, not
        // the one from an earlier bind of the recycled holder.
        holder.locationItemLayout.setOnDebounceClickListener {
            callback(location)
        }
    }
}
