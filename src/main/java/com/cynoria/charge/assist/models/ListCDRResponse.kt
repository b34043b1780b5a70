/*
 * Pairs a nullable list of CDR records with nullable metadata.
 */
package com.cynoria.charge.assist.models

data class ListCDRResponse(
    val data: List<CDR>?,
    val meta: MetaInfo?
)
