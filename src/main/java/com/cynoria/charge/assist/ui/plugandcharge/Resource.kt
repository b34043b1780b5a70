/*
 * Represents loading a VidMapping: in progress, succeeded with the mapping, or failed with a
 * throwable.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import com.cynoria.charge.assist.models.VidMapping

sealed class Resource {
    data class Success(val data: VidMapping) : Resource()
    data class Error(val throwable: Throwable) : Resource()
    object Loading : Resource()
}
