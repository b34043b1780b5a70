/*
 * Describes one energy source's share of a mix: its type, percentage and renewable flag. It also
 * maps the type to a string resource for its label and a color resource for display. Parcel
 * writing puts the type first, then the percentage, then the flag, and reading consumes them in
 * that same order.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.R

data class EnergySource(
    @SerializedName("source")
    val source: EnergySourceType,
    @SerializedName("percentage")
    val percentage: Float,
    @SerializedName("isRenewableEnergy")
    val isRenewableEnergy: Boolean,
): Parcelable{

    /**
     * The when has no else branch, so it must cover every EnergySourceType constant. Adding a
     * constant stops compilation here and in energySourceColor until both get a branch.
     */
    val labelName: Int
        @StringRes get() {
            return when(source){
                EnergySourceType.Solar -> R.string.locationDetails_features_energySource_solar_android
                EnergySourceType.Water -> R.string.locationDetails_features_energySource_water_android
                EnergySourceType.Wind -> R.string.locationDetails_features_energySource_wind_android
                EnergySourceType.Coal -> R.string.locationDetails_features_energySource_coal_android
                EnergySourceType.Gas -> R.string.locationDetails_features_energySource_gas_android
                EnergySourceType.Nuclear -> R.string.locationDetails_features_energySource_nuclear_android
                EnergySourceType.GeneralGreen ->  R.string.locationDetails_features_energySource_greenOther_android
                EnergySourceType.GeneralFossil ->  R.string.locationDetails_features_energySource_fosileFuelOther_android
            }
        }

    val energySourceColor: Int
        @ColorRes get() {
            return when(source){
                EnergySourceType.Solar -> R.color.yellow_green
                EnergySourceType.Water -> R.color.cyan_strong
                EnergySourceType.Wind -> R.color.blue_morning
                EnergySourceType.Coal -> R.color.black_baltic_sea
                EnergySourceType.Gas -> R.color.secondary
                EnergySourceType.Nuclear -> R.color.purple_dark_orchid
                EnergySourceType.GeneralGreen ->  R.color.green_dark_lime
                EnergySourceType.GeneralFossil -> R.color.red_fire
            }
        }

    /**
     * EnergyMix calls this directly for each entry and writes no class header. The three values
     * written here must therefore match, field for field, what createFromParcel reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        source.writeToParcel(parcel, flags)
        parcel.writeFloat(percentage)
        parcel.writeInt(if (isRenewableEnergy) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnergySource> {
        /**
         * Named arguments are evaluated in the order written, so the type string is read before
         * the float and the int flag.
         */
        override fun createFromParcel(parcel: Parcel): EnergySource {
            return EnergySource(
                source = EnergySourceType.createFromParcel(parcel),
                percentage = parcel.readFloat(),
                isRenewableEnergy = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<EnergySource?> {
            return arrayOfNulls(size)
        }
    }
}
