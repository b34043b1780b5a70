/*
 * Gson-mapped response holding a nullable charge card URL read from requestChargeCardUrl.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class RequestChargeCardUrlResponse (@SerializedName("requestChargeCardUrl")val url: String?)
