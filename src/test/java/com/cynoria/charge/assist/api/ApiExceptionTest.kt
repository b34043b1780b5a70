/*
 * Checks how ApiException.mapError turns a Retrofit HttpException with a JSON error body into a
 * typed error. Each test builds the exception with httpError and passes it to mapError together
 * with a Gson-backed Retrofit instance. A mapped result carries the SessionError of the first
 * validation message and keeps the HTTP status. Bodies without a usable code map to null.
 */
package com.cynoria.charge.assist.api

import com.cynoria.charge.assist.models.enums.SessionError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ApiExceptionTest {

    /**
     * Built only to be handed to mapError. The tests send no request through it.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Wraps Response.error with the given status and JSON body into the exception mapError takes.
     * For example, httpError(409, ...) yields code() 409.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun mapsTheFirstValidationCodeToItsSessionError() {
        val mapped = ApiException.mapError(
            retrofit,
            httpError(409, """{"validationMessages":[{"code":"EVSE_NOT_AVAILABLE"},{"code":"INVALID_TOKEN"}]}""")
        )

        // The body holds two codes, and the first one, EVSE_NOT_AVAILABLE, decides the type, so
        // the order within validationMessages matters.
        assertEquals(SessionError.EVSE_NOT_AVAILABLE, mapped!!.type)
        assertEquals(409, mapped.code())
    }

    @Test
    fun anErrorWithoutValidationCodeIsNotMapped() {
        // There are three null cases: no validationMessages field, an empty list, and a code with
        // no SessionError counterpart.
        assertNull(ApiException.mapError(retrofit, httpError(500, """{"message":"boom"}""")))
        assertNull(ApiException.mapError(retrofit, httpError(400, """{"validationMessages":[]}""")))
        assertNull(ApiException.mapError(retrofit, httpError(400, """{"validationMessages":[{"code":"SOMETHING_NEW"}]}""")))
    }
}
