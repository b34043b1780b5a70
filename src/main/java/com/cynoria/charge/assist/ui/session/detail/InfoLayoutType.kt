/*
 * Names seven distinct info-row cases, one constant each, in declaration order.
 */
package com.cynoria.charge.assist.ui.session.detail

enum class InfoLayoutType {
    INFO_NO_SPM,
    INFO_NO_PM_AVAILABLE,
    INFO_NOT_SUPPORTED,
    INFO_INCLUDES_VAT,
    INFO_EV_COSTS,
    INFO_NO_TARIFF,
    INFO_WALLET_SERVER_DESCRIPTION
}
