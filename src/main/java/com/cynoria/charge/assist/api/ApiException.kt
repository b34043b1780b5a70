/*
 * Turns a Retrofit HTTP error into an ApiException typed by the code of the first validation
 * message in the error body. The body is parsed with the Retrofit instance's ErrorResponse
 * converter. mapError returns null when there is no error body, no validation message, or no code.
 * Converter failures surface as IOException.
 */
package com.cynoria.charge.assist.api

import com.cynoria.charge.assist.models.ErrorResponse
import com.cynoria.charge.assist.models.enums.SessionError
import java.io.IOException
import kotlin.jvm.Throws
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class ApiException(response: Response<*>, val type: SessionError) : HttpException(response) {
    companion object {
        @Throws(IOException::class)
        fun mapError(retrofit: Retrofit, error: HttpException): ApiException? {
            val errorResponse = error.response()
            val errorBody = errorResponse?.errorBody()

            return errorBody?.let {
                val converter =
                    retrofit.responseBodyConverter<ErrorResponse>(
                        ErrorResponse::class.java,
                        arrayOfNulls(0)
                    )
                // Converting reads the one-shot OkHttp error body, so the body cannot be read
                // again afterwards.
                val model = converter.convert(errorBody)
                model?.validationMessages?.firstOrNull()?.code?.let {
                    if (errorResponse != null) {
                        ApiException(errorResponse, it)
                    } else {
                        null
                    }
                }
            }
        }
    }
}
