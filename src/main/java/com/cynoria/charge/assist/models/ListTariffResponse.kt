/*
 * Pairs a nullable list of wallet tariff items with nullable metadata.
 */
package com.cynoria.charge.assist.models

data class ListTariffResponse(
    val data: List<WalletTariffItem>?,
    val meta: MetaInfo?
)
