/*
 * Holds one charging location parsed from JSON through Gson's field names and passes it between
 * Android components as a Parcelable. Derived properties summarise its evses: restricted access,
 * available and total counts, and support details built from the first evse plus operator and
 * branding. writeToParcel writes the fields in a fixed order, putting an int flag (0 for null, 1
 * for present) before each nullable value and a count before each list. CREATOR reads them back in
 * exactly that order, so adding, removing or reordering a field means changing both sides
 * together.
 */
package com.cynoria.charge.assist.models

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.models.enums.Facilities
import com.cynoria.charge.assist.models.enums.LocationModelType
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.ui.servicer.Servicer
import kotlinx.parcelize.parcelableCreator

data class LocationModel(
	@SerializedName("id")
	val id: String,
	@SerializedName("type")
	val type: LocationModelType,
	@SerializedName("name")
	val name: String,
	@SerializedName("address")
	val address: String,
	@SerializedName("city")
	val city: String,
	@SerializedName("postalCode")
	val postalCode: String,
	@SerializedName("country")
	val country: String,
	@SerializedName("coordinates")
	val coordinates: GeoLocation,
	@SerializedName("evses")
	val evses: List<EvseModel>,
	@SerializedName("directions")
	val directions: List<DisplayTextModel>?,
	@SerializedName("operator")
	val operator: BusinessDetailModel?,
	@SerializedName("suboperator")
	val subOperator: BusinessDetailModel?,
	@SerializedName("owner")
	val owner: BusinessDetailModel?,
	@SerializedName("facilities")
	val facilities: List<Facilities>?,
	@SerializedName("dp")
	val dp: Boolean,
	@SerializedName("rfid")
	val rfId: Boolean,
	@SerializedName("branding")
	val branding: BrandingModel?,
	@SerializedName("pms")
	val pms: List<PaymentType?>,
	@SerializedName("issuers")
	val issuers: List<String>?,
	@SerializedName("openingTimes")
	val openingTimes: HoursModel?,
	@SerializedName("images")
	val images: List<ImageModel>?,
	@SerializedName("availability")
	val availability: Availability,
	@SerializedName("energyMix")
	val energyMix: EnergyMix?
) : Parcelable {

	/**
	 * True when at least one evse is restricted. False when evses is empty.
	 */
	val restrictedAccess: Boolean
		get() = evses.any { it.restrictedAccess }

	/**
	 * Takes the uid of the first evse, so an empty evses list makes first() throw
	 * NoSuchElementException. A missing operator yields an empty name, and the other fields may be
	 * null.
	 */
	val servicer: Servicer
		get() = Servicer(
			evses.first().uid,
			operator?.name ?: "",
			operator?.website,
			operator?.logo?.url,
			branding?.supportPhone,
			branding?.supportEmail
		)

	/**
	 * Counts evses, not connectors inside them, whose status is AVAILABLE. For example, three
	 * evses with one AVAILABLE give 1 here and 3 from connectorCount.
	 */
	val availableConnectorCount: Int
		get() = evses.count { it.status == EvseStatus.AVAILABLE }

	val connectorCount: Int
		get() = evses.size

	/**
	 * Returns null when no user location is known. Otherwise it returns the distance in metres
	 * from Location.distanceTo, measured to a temporary Location built from this model's
	 * coordinates.
	 */
	fun getUserDistance(userLocation: Location?): Float? {
		return userLocation?.let {
			val chargeLoc = Location("")
			chargeLoc.latitude = coordinates.latitude
			chargeLoc.longitude = coordinates.longitude
			it.distanceTo(chargeLoc)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		// Enums are written by constant name and restored with valueOf. Renaming a constant, or
		// reading a name that no longer exists, throws IllegalArgumentException.
		parcel.writeString(type.name)
		parcel.writeString(name)
		parcel.writeString(address)
		parcel.writeString(city)
		parcel.writeString(postalCode)
		parcel.writeString(country)
		coordinates.writeToParcel(parcel, flags)
		// Lists are written as their size followed by each element. The reader rebuilds them with
		// (0 until size).map, so the element writers and readers must use the same layout.
		parcel.writeInt(evses.size)
		for (evse in evses) {
			evse.writeToParcel(parcel, flags)
		}
		// A nullable value gets a 0 flag and nothing more when null, or a 1 flag followed by its
		// content. The reader checks this flag before reading anything else.
		if (directions == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(directions.size)
			for (direction in directions) {
				direction.writeToParcel(parcel, flags)
			}
		}
		if (operator == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			operator.writeToParcel(parcel, flags)
		}
		if (subOperator == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			subOperator.writeToParcel(parcel, flags)
		}
		if (owner == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			owner.writeToParcel(parcel, flags)
		}
		if (facilities == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(facilities.size)
			for (facility in facilities) {
				parcel.writeString(facility.name)
			}
		}
		parcel.writeInt(if (dp) 1 else 0)
		parcel.writeInt(if (rfId) 1 else 0)
		if (branding == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			branding.writeToParcel(parcel, flags)
		}
		// The list itself is never null, but its elements may be, so each element carries its own
		// flag. For example, [CARD, null] is written as 2, 1, "CARD", 0.
		parcel.writeInt(pms.size)
		for (pm in pms) {
			if (pm == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeString(pm.name)
			}

		}
		// writeStringList records a null list on its own, and createStringArrayList on the reading
		// side returns null for it, so no extra flag is written here.
		parcel.writeStringList(issuers)
		if (openingTimes == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			openingTimes.writeToParcel(parcel, flags)
		}
		if (images == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(images.size)
			for (image in images) {
				image.writeToParcel(parcel, flags)
			}
		}
		parcel.writeString(availability.name)
		if (energyMix == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			energyMix.writeToParcel(parcel, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<LocationModel> {
		override fun createFromParcel(`in`: Parcel?): LocationModel {
			// A null parcel fails at the !! unwrap. The arguments below are read in the same order
			// as the writes in writeToParcel, and each readInt/readString advances the parcel
			// position.
			return LocationModel(
				`in`!!.readString(),
				LocationModelType.valueOf(`in`.readString()),
				`in`.readString(),
				`in`.readString(),
				`in`.readString(),
				`in`.readString(),
				`in`.readString(),
				GeoLocation.createFromParcel(`in`),
				(0 until `in`.readInt()).map {
					EvseModel.CREATOR.createFromParcel(`in`)
				},
				if (`in`.readInt() == 0) null else {
					(0 until `in`.readInt()).map {
						DisplayTextModel.createFromParcel(`in`)
					}
				},
				if (`in`.readInt() == 0) null else
					BusinessDetailModel.createFromParcel(`in`),
				if (`in`.readInt() == 0) null else
					BusinessDetailModel.createFromParcel(`in`),
				if (`in`.readInt() == 0) null else
					BusinessDetailModel.createFromParcel(`in`),
				if (`in`.readInt() == 0) null else
					(0 until `in`.readInt()).map {
						Facilities.valueOf(`in`.readString())
					},
				`in`.readInt() != 0,
				`in`.readInt() != 0,
				if (`in`.readInt() == 0) null else
					BrandingModel.createFromParcel(`in`),
				(0 until `in`.readInt()).map {
					if (`in`.readInt() == 0) null else PaymentType.valueOf(`in`.readString())
				},
				`in`.createStringArrayList(),
				if (`in`.readInt() == 0) null else parcelableCreator<HoursModel>().createFromParcel(`in`),
				if (`in`.readInt() == 0) null else {
					(0 until `in`.readInt()).map {
						parcelableCreator<ImageModel>().createFromParcel(`in`)
					}
				},
				Availability.valueOf(`in`.readString()),
				if (`in`.readInt() == 0) null else EnergyMix.createFromParcel(`in`)
			)
		}

		/**
		 * Supplies an array of empty slots for the Parcelable framework to fill.
		 */
		override fun newArray(size: Int): Array<LocationModel?> {
			return arrayOfNulls(size)
		}
	}
}
