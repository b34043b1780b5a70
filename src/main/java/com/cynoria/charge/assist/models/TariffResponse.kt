/*
 * Wraps a nullable list of wallet tariff items in a field named data.
 */
package com.cynoria.charge.assist.models

data class TariffResponse(
    val data: List<WalletTariffItem>?
)
