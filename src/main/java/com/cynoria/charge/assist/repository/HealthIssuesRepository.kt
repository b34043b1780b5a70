/*
 * Maps the service status call to a maintenance flag: a non-empty result, even a single entry,
 * means Active, and an empty one means Inactive. Errors pass through logOnError.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.utils.extensions.logOnError

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HealthIssuesRepository @Inject constructor(private val apiService: ApiService) {

    fun getHealthIssues(): Single<MaintenanceMode> {
        return apiService.getCAStatus().map {
            if (it.isNotEmpty()) {
                MaintenanceMode.Active
            } else {
                MaintenanceMode.Inactive
            }
        }.logOnError()
    }

}
