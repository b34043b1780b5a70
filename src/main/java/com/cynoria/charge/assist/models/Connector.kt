/*
 * Carries one charging connector's details and lets Android pass it between components through a
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order, so adding, removing or reordering a field means changing both.
 * Enum values travel as their name strings and are rebuilt with valueOf.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.cynoria.charge.assist.models.enums.ConnectorFormatModel
import com.cynoria.charge.assist.models.enums.ConnectorPowerTypeModel
import com.cynoria.charge.assist.models.enums.ConnectorStandard

data class Connector(
    val id: String,
    val standard: ConnectorStandard?,
    val format: ConnectorFormatModel,
    val powerType: ConnectorPowerTypeModel,
    val phases: Int,
    val kw: Float,
    val voltage: Int,
    val amperage: Int,
    val termsAndConditions: String?,
    val lastUpdated: String?,
    val matchesFilter: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // The nullable standard is written after a flag: 0 means null and no string follows,
            // and 1 means the enum name follows. The reader checks the same flag before reading.
            if (standard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(standard.name)
            }
            writeString(format.name)
            writeString(powerType.name)
            writeInt(phases)
            writeFloat(kw)
            writeInt(voltage)
            writeInt(amperage)
            writeString(termsAndConditions)
            writeString(lastUpdated)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if (matchesFilter) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Connector> {
        override fun createFromParcel(source: Parcel): Connector {
            return Connector(
                source.readString()!!,
                if (source.readInt() == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // constant, for example if a constant was renamed between write and read.
                    ConnectorStandard.valueOf(source.readString()!!)
                },
                ConnectorFormatModel.valueOf(source.readString()!!),
                ConnectorPowerTypeModel.valueOf(source.readString()!!),
                source.readInt(),
                source.readFloat(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Connector?> {
            return arrayOfNulls(size)
        }
    }
}
