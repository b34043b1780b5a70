/*
 * Holds one charging point parsed by Gson from the serialized names, and flattens it into an
 * Android Parcel so it can pass between components. writeToParcel emits the fields in declaration
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must always
 * change together. Each nullable list is written as a 1/0 presence flag followed by a size and its
 * entries. Enums travel as their constant names, nested models write themselves, and booleans go
 * as 1 or 0 ints.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.Capabilities
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.models.enums.ParkingRestrictions
import kotlinx.parcelize.parcelableCreator

data class EvseModel(
    @SerializedName("uid") val uid: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("status") val status: EvseStatus,
    @SerializedName("capabilities") val capabilities: List<Capabilities>?,
    @SerializedName("connectors") val connectors: List<Connector>,
    @SerializedName("floorLevel") val floorLevel: String?,
    @SerializedName("coordinates") val coordinates: List<GeoLocation?>?,
    @SerializedName("physicalReference") val physicalReference: String?,
    @SerializedName("directions") val directions: List<DisplayTextModel>?,
    @SerializedName("parkingRestrictions") val parkingRestrictions: List<ParkingRestrictions>?,
    @SerializedName("images") val images: List<ImageModel>?,
    @SerializedName("matchesFilter") val matchesFilter: Boolean,
    @SerializedName("chargingNotAllowed") val chargingNotAllowed: Boolean,
    @SerializedName("restrictedAccess") val restrictedAccess: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, style: Int) {
        parcel.writeString(uid)
        parcel.writeString(displayName)
        // Stored by constant name, so reading it back goes through EvseStatus.valueOf, which
        // throws if the name is not one of the enum's constants.
        parcel.writeString(status.name)
        // A null list writes just a 0, while a list of two writes 1, then 2, then the two entries;
        // the reader checks the flag before it reads the size.
        capabilities?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { capability ->
                capability.writeToParcel(parcel, style)
            }
        }
            ?: parcel.writeInt(0)
        // connectors is non-null, so there is no presence flag and the size comes straight after
        // the capabilities block.
        parcel.writeInt(connectors.size)
        connectors.forEach { connector ->
            connector.writeToParcel(parcel, style)
        }
        parcel.writeString(floorLevel)
        // Each element gets its own 1/0 flag because entries may be null; for example, [a, null]
        // writes 1, 2, 1, then a's data, then 0.
        coordinates?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { geoLocation ->
                if (geoLocation == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    geoLocation.writeToParcel(parcel, style)
                }
            }
        }
            ?: parcel.writeInt(0)
        parcel.writeString(physicalReference)
        directions?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { displayTextModel ->
                displayTextModel.writeToParcel(parcel, style)
            }
        }
            ?: parcel.writeInt(0)
        parkingRestrictions?.let {
            parcel.writeInt(1)
            parcel.writeInt(parkingRestrictions.size)
            parkingRestrictions.forEach { restriction ->
                parcel.writeString(restriction.name)
            }
        }
            ?: parcel.writeInt(0)
        images?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { imageModel ->
                imageModel.writeToParcel(parcel, style)
            }
        }
            ?: parcel.writeInt(0)
        // Booleans are stored as ints and are read back as != 0.
        parcel.writeInt(if (matchesFilter) 1 else 0)
        parcel.writeInt(if (chargingNotAllowed) 1 else 0)
        parcel.writeInt(if (restrictedAccess) 1 else 0)
    }

    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EvseModel> {
            override fun createFromParcel(parcel: Parcel): EvseModel {
                // Kotlin evaluates these arguments left to right, so each read below consumes the
                // parcel in exactly the order writeToParcel wrote it; the !! calls throw if a
                // non-null field reads back as null.
                return EvseModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    EvseStatus.valueOf(parcel.readString()!!),
                    (if (parcel.readInt() == 0) null else {
                        (0 until parcel.readInt()).map {
                            Capabilities.CREATOR.createFromParcel(parcel)
                        }
                    })?.toCollection(
                        arrayListOf()
                    ),
                    (0 until parcel.readInt()).map {
                        Connector.CREATOR.createFromParcel(parcel)
                    }.toCollection(
                        arrayListOf()
                    ),
                    parcel.readString(),
                    (if (parcel.readInt() == 0) null else {
                        (0 until parcel.readInt()).map {
                            if (parcel.readInt() == 0) null else GeoLocation.CREATOR.createFromParcel(
                                parcel
                            )
                        }
                    })?.toCollection(
                        arrayListOf()
                    ),
                    parcel.readString(),
                    (if (parcel.readInt() == 0) null else {
                        (0 until parcel.readInt()).map {
                            DisplayTextModel.CREATOR.createFromParcel(parcel)
                        }
                    })?.toCollection(
                        arrayListOf()
                    ),
                    (if (parcel.readInt() == 0) null else {
                        (0 until parcel.readInt()).map {
                            ParkingRestrictions.valueOf(parcel.readString()!!)
                        }
                    })?.toCollection(
                        arrayListOf()
                    ),
                    (if (parcel.readInt() == 0) null else {
                        (0 until parcel.readInt()).map {
                            // The creator is looked up through parcelableCreator instead of a
                            // CREATOR reference, but it must still consume exactly what
                            // imageModel.writeToParcel wrote.
                            parcelableCreator<ImageModel>().createFromParcel(parcel)
                        }
                    })?.toCollection(
                        arrayListOf()
                    ),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            // The framework calls this to allocate typed arrays, whose entries start out null.
            override fun newArray(size: Int): Array<EvseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
