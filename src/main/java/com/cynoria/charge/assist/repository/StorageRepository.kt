/*
 * Saves a downloaded PDF body into shared Downloads storage and returns a Uri to it. persistPdf
 * uses MediaStore on Android 10 (Q) and newer and a direct file write into the public Downloads
 * directory before that. When no destination can be obtained, both routes log a medium-priority
 * analytics error and throw; exceptions raised while copying propagate to the caller.
 */
package com.cynoria.charge.assist.repository

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.cynoria.shared.analytics.AnalyticsHelper

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

@Singleton
class StorageRepository @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val analytics: AnalyticsHelper,
) {
    fun persistPdf(filename: String, response: ResponseBody): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            copyToMediaStore(filename, response)
        } else {
            copyToExternalStorage(filename, response)
        }
    }

    private fun copyToMediaStore(filename: String, response: ResponseBody): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, StorageConstants.PDF_MIME_TYPE)
            // IS_PENDING 1 keeps the new entry hidden from other apps until the finally block
            // resets it.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val resolver = appContext.contentResolver
        // Downloads.getContentUri exists only from API 29, which the version check in persistPdf
        // guarantees.
        val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        // A null insert result means no row was created, so the run branch logs and throws instead
        // of returning a Uri.
        return resolver.insert(collection, values)?.also { uri ->
            try {
                resolver.openOutputStream(uri, "w")?.use { responseBytes ->
                    response.byteStream().copyTo(responseBytes)
                }
            } finally {
                // Mark the download as complete, also when writing failed
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
        } ?: run {
            analytics.logError(AnalyticsHelper.Priority.MEDIUM, "Failed to store file")
            throw Exception("Could not persist PDF")
        }
    }

    private fun copyToExternalStorage(filename: String, response: ResponseBody): Uri {
        return Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )?.let { outputDirectory ->
            // Write the file.
            val outputFilePath = File(outputDirectory, filename)

            // FileOutputStream truncates an existing file of the same name, and use closes the
            // stream even when copying throws.
            FileOutputStream(outputFilePath).use { outputStream ->
                response.byteStream().copyTo(outputStream)
            }

            // This return exits copyToExternalStorage directly from inside let with a file Uri.
            return Uri.fromFile(outputFilePath)
        } ?: run {
            analytics.logError(AnalyticsHelper.Priority.MEDIUM, "Failed to store file")
            throw FileNotFoundException("Shared storage unavailable")
        }
    }
}
