/*
 * Error values published through the QR view model's error LiveData.
 */
package com.cynoria.charge.assist.ui.qrcode

enum class QrError {
    CodeUnknown,
    CameraStartFailed,
    CameraStopFailed
}
