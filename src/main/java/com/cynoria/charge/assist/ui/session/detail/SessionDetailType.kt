/*
 * Lists the kinds of detail a charging session screen can show.
 */
package com.cynoria.charge.assist.ui.session.detail

enum class SessionDetailType {
    Power, MobilePay, RfId, Duration, Energy, Speed, Battery, PriorityCharging
}
