/*
 * Lists the two connector formats, each carrying its own name as a string.
 */
package com.cynoria.charge.assist.models.enums

enum class ConnectorFormatModel(val format: String) {
    SOCKET("SOCKET"),
    CABLE("CABLE")
}
