package com.cynoria.charge.assist.ui

import com.cynoria.charge.assist.repository.update.ForcedUpdateRepository

import io.reactivex.functions.BiFunction

/**
 * Pairs the latest forced update state with the latest flag.
 */
private class ForcedUpdateCombiner
    : BiFunction<ForcedUpdateRepository.ForcedUpdateState, Boolean, Pair<ForcedUpdateRepository.ForcedUpdateState, Boolean>> {
    // The pair keeps the update state first and the flag second, matching the type parameter
    // order.
    override fun apply(t1: ForcedUpdateRepository.ForcedUpdateState, t2: Boolean) = t1 to t2
}
