/*
 * Turns camera frames into barcode detections and sends a detected code's text to the repository
 * for parsing. processImageProxy runs each frame through the ML Kit scanner; a barcode covering
 * the frame centre sets the workflow state to Dectected, and anything else sets Detecting.
 * setBarcode builds a QrConfig and starts one repository request at a time, posting success or
 * error as an Event. The last config stays stored for retryParseQrCodeUrl until the error dialog
 * is dismissed, and onCleared disposes the request and closes the scanner.
 */
package com.cynoria.charge.assist.ui.qrcode

import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged

import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.cynoria.charge.assist.models.QrRequest
import com.cynoria.charge.assist.repository.QrRepository
import com.cynoria.charge.assist.ui.QrResource
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy

import java.io.IOException

import javax.inject.Inject

class QrViewModel @Inject constructor(
    private val preferences: SharedPreferencesManager,
    private val analyticsHelper: AnalyticsHelper,
    private val qrRepository: QrRepository,
    private val crashlyticsManager: CrashlyticsManager
) : ViewModel() {

    /**
     * Equal consecutive states are filtered out, so a run of frames with no centred code reports
     * Detecting only once.
     */
    val workflowState: LiveData<WorkflowState>
        get() = _workflowState.distinctUntilChanged()

    val qrMessages: LiveData<QrError>
        get() = _qrErrors

    /**
     * Receives one Event per finished repository request, whether it succeeded or failed.
     */
    val qrCode: LiveData<Event<QrResource>>
        get() = _qrCode

    sealed class WorkflowState {
        object Idle : WorkflowState()
        object Detecting : WorkflowState()
        data class Dectected(val barcode: Barcode) : WorkflowState()
    }

    /**
     * Last config sent for parsing, kept so a failed parse can be retried.
     */
    private var qrRetry: QrConfig? = null
    private val detector: BarcodeScanner = BarcodeScanning.getClient()
    private val _workflowState = MutableLiveData<WorkflowState>()
    private val _qrErrors = MutableLiveData<QrError>()
    private val _qrCode = MutableLiveData<Event<QrResource>>()
    /**
     * Starts out disposed, so the first dispose in parseQrCodeUrl does nothing.
     */
    private var qrDisposable: Disposable = Disposables.disposed()

    fun isEasyChargingEnabled() = preferences.isEasyChargingEnabled()

    fun setWorkflowState(workflowState: WorkflowState) {
        _workflowState.value = workflowState
    }

    fun setQrError(error: QrError) {
        _qrErrors.value = error
    }

    /**
     * Barcodes without raw text are ignored; the override preference is read now and becomes
     * autoStart.
     */
    fun setBarcode(barcode: Barcode) {
        barcode.rawValue?.let {
            parseQrCodeUrl(QrConfig(it, isEasyChargingOverruleEnabled()))
        }
    }

    private fun parseQrCodeUrl(qrConfig: QrConfig) {
        qrRetry = qrConfig
        analyticsHelper.logUiEvent(AnalyticsHelper.Events.QRDetected, qrConfig.url)
        // Dropping the previous request means only the latest scan can post a result; with two
        // quick scans, the first answer is discarded.
        qrDisposable.dispose()
        qrDisposable = qrRepository.parseQrCodeUrl(QrRequest(qrConfig.url))
            .defaultSchedulers()
            .subscribeBy(
                onSuccess = {
                    _qrCode.value = Event(QrResource.Success(it, qrConfig.autoStart))
                },
                onError = {
                    _qrCode.value = Event(QrResource.Error(it))
                    analyticsHelper.logError(
                        AnalyticsHelper.Priority.LOW,
                        "Invalid QR code.",
                        it.message
                    )
                }
            )
    }

    /**
     * Does nothing when no config is stored, for example after dismissedQrErrorDialog.
     */
    fun retryParseQrCodeUrl() {
        qrRetry?.let {
            parseQrCodeUrl(it)
        }
    }

    fun setIsEasyChargingOverruleEnabled(isEnabled: Boolean) {
        preferences.setIsEasyChargingOverruleEnabled(isEnabled)
    }

    fun processImageProxy(imageProxy: ImageProxy) {
        // A proxy without an image is not passed to the detector; it is closed at once so the
        // analyser gets the next frame.
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(image, 0)
            // The proxy is closed only on completion, after either listener, so the frame stays
            // open while the scanner reads it and the analyser then moves on.
            detector.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    onDetectSuccess(inputImage, barcodes)
                }
                .addOnFailureListener(::onFailure)
                .addOnCompleteListener { imageProxy.close() }
        } ?: imageProxy.close()
    }

    private fun isEasyChargingOverruleEnabled() = preferences.isEasyChargingOverruleEnabled()

    // Only a barcode covering the centre of the image counts as detected.
    private fun onDetectSuccess(inputImage: InputImage, barcodes: List<Barcode>) {
        // The first barcode whose box holds the integer centre wins; for a 640x480 frame the
        // centre is (320,240), and a box from (300,200) to (400,300) contains it. A null box never
        // counts.
        barcodes.firstOrNull { barcode ->
            barcode.boundingBox?.contains(
                inputImage.width / 2,
                inputImage.height / 2
            ) == true
        }?.let { barcode ->
            setWorkflowState(WorkflowState.Dectected(barcode))
        } ?: setWorkflowState(WorkflowState.Detecting)
    }

    /**
     * A scanner failure is logged and shown as an unknown code rather than a camera error.
     */
    private fun onFailure(t: Exception) {
        crashlyticsManager.logException(t)
        setQrError(QrError.CodeUnknown)
    }

    /**
     * Clearing the stored config makes a later retry a no-op, and Detecting resumes scanning.
     */
    fun dismissedQrErrorDialog() {
        qrRetry = null
        setWorkflowState(WorkflowState.Detecting)
    }

    override fun onCleared() {
        super.onCleared()
        qrDisposable.dispose()
        try {
            // Closing the scanner can throw IOException; the exception is logged and reported as
            // CameraStopFailed.
            detector.close()
        } catch (e: IOException) {
            crashlyticsManager.logException(e)
            setQrError(QrError.CameraStopFailed)
        }
    }
}
