/*
 * Turns a scanned QR request into validated location and EVSE ids plus that EVSE's connectors. It
 * first decodes the code through the API, then fetches the location details. Any failure along the
 * way becomes the Single's error.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.QrRequest
import com.cynoria.charge.assist.ui.QrLocationIds
import com.cynoria.charge.assist.ui.ValidatedQrResponse
import com.cynoria.charge.assist.utils.extensions.logOnError
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QrRepository @Inject constructor(
    private val apiService: ApiService,
    private val locationRepository: LocationRepository
) {
    fun parseQrCodeUrl(request: QrRequest): Single<ValidatedQrResponse> {
        return apiService.decodeQR(request).logOnError()
            .map {
                // Both ids are required, but connectorId may be null. Throwing inside map surfaces
                // as onError of the returned Single.
                if (it.locationId != null && it.evseUid != null) {
                    QrLocationIds(it.locationId, it.evseUid, it.connectorId)
                } else {
                    throw IllegalStateException("Cannot process QR without a valid locationId or evseUid")
                }
            }
            .flatMap { qrLocationIds ->
                locationRepository.getLocationDetails(
                    qrLocationIds.locationId, null
                ).map {
                    // first throws NoSuchElementException when the location has no EVSE with the
                    // scanned uid, which also errors the Single.
                    ValidatedQrResponse(
                        qrLocationIds,
                        it.evses.first { locationEvse ->
                            locationEvse.uid == qrLocationIds.evseUid
                        }.connectors
                    )
                }
            }
    }
}
