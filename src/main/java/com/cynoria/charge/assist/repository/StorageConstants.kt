/*
 * Holds the MIME type StorageRepository records for saved PDFs.
 */
package com.cynoria.charge.assist.repository

object StorageConstants {
    const val PDF_MIME_TYPE = "application/pdf"
}
