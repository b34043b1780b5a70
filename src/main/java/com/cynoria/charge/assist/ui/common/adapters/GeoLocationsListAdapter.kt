/*
 * Shows a list of searched places, each with its distance from the user in kilometres or miles
 * according to the measuring-unit setting, and passes the tapped place to callback. Data comes in
 * only through updateLocations. That method diffs the held list against the new one with
 * GeoLocationDiffUtil, swaps in the new list, and dispatches the changes. onBindViewHolder then
 * reads geoLocations and userLocation at bind time, so both fields must hold the new values before
 * any notification goes out.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.GeoSearchModel
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.SettingsManager

import kotlin.collections.getOrNull

class GeoLocationsListAdapter(
    private val context: Context,
    private val settingsManager: SettingsManager,
    private val callback: (GeoSearchModel) -> Unit
) : RecyclerView.Adapter<GeoViewHolder>() {
    /**
     * Stays null until the first updateLocations call, and until then getItemCount reports 0 rows.
     */
    private var geoLocations: List<GeoSearchModel>? = null
    private var userLocation: Location? = null
    fun updateLocations(userLocation: Location?, geoLocations: List<GeoSearchModel>?) {
        // The diff compares places only, so a new userLocation rebinds every row after it to
        // refresh the distances.
        val userLocationChanged = userLocation != this.userLocation
        this.userLocation = userLocation
        val diff = DiffUtil.calculateDiff(GeoLocationDiffUtil(this.geoLocations, geoLocations))
        this.geoLocations = geoLocations
        // This dispatch must come after the assignment, because rows bound while changes are
        // dispatched read geoLocations and userLocation from the fields.
        diff.dispatchUpdatesTo(this)
        // For example, with 5 rows and a moved user, all 5 are rebound, even rows the diff already
        // notified.
        if (userLocationChanged) notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeoViewHolder {
        return GeoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_geolocation_1, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GeoViewHolder, position: Int) {
        // getOrNull skips an out-of-range position, and the holder then keeps whatever it showed
        // before.
        geoLocations?.getOrNull(position)?.let { geoModel ->
            holder.addressTextView.text = geoModel.address
            // When getUserDistance yields null, the text is cleared so that a recycled row does
            // not keep an earlier distance.
            geoModel.getUserDistance(userLocation)?.let { distanceInMeters ->
                holder.distanceTextView.text = if (settingsManager.getMeasuringUnit().isMetric()) {
                    context.getString(
                        R.string.KM,
                        CommonUtils.convertMetersToKm(distanceInMeters)
                    )
                } else {
                    context.getString(
                        R.string.MI,
                        CommonUtils.convertMetersToMiles(distanceInMeters)
                    )
                }
            } ?: run {
                holder.distanceTextView.text = ""
            }
            // The listener is set again on each bind so that a recycled view reports the model it
            // currently shows.
            holder.view.setOnClickListener {
                callback(geoModel)
            }
        }
    }

    override fun getItemCount(): Int = geoLocations?.size ?: 0
}
