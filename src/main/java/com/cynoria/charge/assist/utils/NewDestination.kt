package com.cynoria.charge.assist.utils

import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.navigation.NavOptions

/**
 * Managed navigator targets
 */
data class NewDestination(
    /**
     * ID of navigation destination to go to, e.g. a destination ID from the [NavDestination] list
     */
    @NavigationRes
    val destinationId: Int,

    /**
     * Data to pass to the fragment
     */
    val bundle: Bundle? = null,

    /**
     * Overrides global defaults on how to interpret the transaction
     */
    val navOptions: NavOptions? = navOptionsForPush
)
