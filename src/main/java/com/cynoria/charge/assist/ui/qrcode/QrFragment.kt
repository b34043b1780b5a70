/*
 * Drives a camera QR-scanning screen. On each resume it checks camera permission and shows either
 * the scanning layout or a permission prompt, then maps the view model's workflow state (Idle,
 * Detecting, Dectected) onto starting or stopping the CameraX preview and swapping the graphic
 * drawn on the overlay. While detecting, back-camera frames go through an ImageAnalysis analyzer
 * on one background thread to the view model. A Dectected state stops the camera and plays a
 * two-second loading animation; only when it ends is the barcode handed to the view model. The
 * resulting QrResource either navigates to charge management or raises a retry/dismiss alert, and
 * onPause always drops the state back to Idle.
 */
package com.cynoria.charge.assist.ui.qrcode

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.button.MaterialButton
import com.google.mlkit.vision.barcode.Barcode
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.QrResource
import com.cynoria.charge.assist.ui.common.interfaces.FragmentInterface
import com.cynoria.charge.assist.ui.qrcode.graphics.BarcodeLoadingGraphic
import com.cynoria.charge.assist.ui.qrcode.graphics.BarcodeReticleGraphic
import com.cynoria.charge.assist.ui.qrcode.graphics.CameraReticleAnimator
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import timber.log.Timber

@AndroidEntryPoint
class QrFragment : BaseFragment(R.layout.fragment_qr) {

    private val viewModel: QrViewModel by viewModels()

    /**
     * One thread runs every analyzer call, so frames are handed to the view model one at a time
     * and off the main thread; created lazily on first bind and shut down in onDestroy.
     */
    private val cameraExecutor by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Filled in only when the provider future completes inside startCameraPreview, so until then
     * stopCameraPreview's unbindAll does nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Result of the last bindToLifecycle call, used for torch control; it is not cleared by
     * unbindAll, so it can still refer to the previously bound camera.
     */
    private var camera: Camera? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED; the grant result switches the layout and logs the matching
     * analytics event.
     */
    private val cameraPermissionRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                showQRCodeLayout()
                analytics.logUiEvent(AnalyticsHelper.Events.RequestPermissionCameraAllowed, null)
            } else {
                showNoPermissionLayout()
                analytics.logUiEvent(AnalyticsHelper.Events.RequestPermissionCameraDenied, null)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.appToolbarLayout).findViewById<TextView>(R.id.titleTextView).setText(com.cynoria.charge.assist.R.string.scan_QR)

        setupQRCodeLayout()

        setupNoPermissionLayout()

        observeViewModel()

        // Applies any state the view model already holds right away, so the overlay and camera
        // match it even on a recreated view.
        viewModel.workflowState.value?.let { setWorkFlowState(it) }
    }

    private fun setupQRCodeLayout() {
        // The icon's selected flag doubles as the requested torch state; if no camera is bound
        // yet, only the icon toggles.
        requireView().findViewById<ImageView>(R.id.flashImageView).setOnClickListener {
            it.isSelected = !it.isSelected
            camera?.cameraControl?.enableTorch(it.isSelected)
        }

        // Initial switch position comes from the view model's easy-charging setting, not from
        // saved view state.
        if (viewModel.isEasyChargingEnabled()) {
            setStartChargingOnQROverruleEnabled()
        } else {
            setStartChargingOnQROverruleDisabled()
        }

        // The whole row acts as the toggle: it reads the switch's current checked state and
        // applies the opposite through the same helpers.
        requireView().findViewById<LinearLayout>(R.id.easyChargingLayout).setOnClickListener {
            if (requireView().findViewById<SwitchCompat>(R.id.easyChargingSwitch).isChecked) {
                setStartChargingOnQROverruleDisabled()
            } else {
                setStartChargingOnQROverruleEnabled()
            }
        }
    }

    private fun setStartChargingOnQROverruleEnabled() {
        with(requireView().findViewById<SwitchCompat>(R.id.easyChargingSwitch)) {
            // Posted to the switch's queue so the checked state, the icon tint and the view-model
            // flag all change together in one later UI pass.
            this.post {
                requireView().findViewById<SwitchCompat>(R.id.easyChargingSwitch).isChecked = true
                requireView().findViewById<ImageView>(R.id.easyChargingImageView).setImageTint(
                    com.cynoria.charge.assist.R.color.warning
                )
                viewModel.setIsEasyChargingOverruleEnabled(true)
            }
        }
    }

    private fun setStartChargingOnQROverruleDisabled() {
        with(requireView().findViewById<SwitchCompat>(R.id.easyChargingSwitch)) {
            this.post {
                // Looks the views up through the nullable view, so the posted block changes no
                // views if the view has been destroyed before it runs.
                this@QrFragment.view?.findViewById<SwitchCompat>(R.id.easyChargingSwitch)?.isChecked = false
                this@QrFragment.view?.findViewById<ImageView>(R.id.easyChargingImageView)?.setImageTint(
                    com.cynoria.charge.assist.R.color.secondary
                )
                viewModel.setIsEasyChargingOverruleEnabled(false)
            }
        }
    }

    private fun setupNoPermissionLayout() {
        // The permission message is a format string filled with the app name.
        requireView().findViewById<TextView>(R.id.noCameraPermissionText).text =
            getString(com.cynoria.charge.assist.R.string.camera_permission_request, getString(
                com.cynoria.charge.assist.R.string.app_name
            ))
        requireView().findViewById<MaterialButton>(R.id.permissionAllowButton)
            .setOnClickListener {
                analytics.logUiEvent(AnalyticsHelper.Events.RequestPermissionCameraPrompt, null)
                // The system dialog's answer arrives in cameraPermissionRequestLauncher, which
                // picks the layout.
                cameraPermissionRequestLauncher.launch(Manifest.permission.CAMERA)
            }
        requireView().findViewById<View>(R.id.noCameraPermissionPrivacy).setOnDebounceClickListener {
            // Debounced so repeated taps do not open the privacy page several times.
            openPrivacy()
        }
    }

    private fun openPrivacy() {
        openLink(
            url = getString(com.cynoria.charge.assist.R.string.privacy_policy),
            title = getString(
                com.cynoria.charge.assist.R.string.privacy)
        )
    }

    private fun observeViewModel() {

        // Every state change, including ones set from this fragment, is routed through this
        // observer to setWorkFlowState.
        viewModel.workflowState.observe(viewLifecycleOwner) {
            setWorkFlowState(it)
        }

        viewModel.qrMessages.observe(viewLifecycleOwner) {
            // Only the two QrError cases below show alerts; any other message is ignored.
            when (it) {
                QrError.CodeUnknown -> showAlert(Alerts.QrCodeUnknown)
                QrError.CameraStartFailed -> showAlert(
                    Alerts.QrCodeStartFailed,
                    callback = object : Alert.Callback {
                        override fun onPositiveTapped() {
                            // Returning to Detecting makes setDetectingState run again, which
                            // retries binding the camera.
                            viewModel.setWorkflowState(QrViewModel.WorkflowState.Detecting)
                        }
                    }
                )
                else -> {}
            }
        }

        viewModel.qrCode.observeEvent(viewLifecycleOwner) {
            when (it) {
                is QrResource.Success -> {
                    // If no activity callback is attached, a successful result is dropped
                    // silently.
                    activityCallback?.navigateToChargeManagement(it)
                }

                is QrResource.Error -> {
                    showAlert(
                        Alerts.QrFetchFailed,
                        callback = object : Alert.Callback {
                            override fun onPositiveTapped() {
                                // Retrying is left to the view model; the fragment only waits for
                                // the next qrCode event.
                                viewModel.retryParseQrCodeUrl()
                            }

                            override fun onNegativeTapped() {
                                viewModel.dismissedQrErrorDialog()
                            }
                        }
                    )
                }
            }
        }
    }

    private fun setWorkFlowState(workFlowState: QrViewModel.WorkflowState) {
        when (workFlowState) {
            is QrViewModel.WorkflowState.Dectected -> setDetectedState(workFlowState.barcode)
            QrViewModel.WorkflowState.Detecting -> setDetectingState()
            QrViewModel.WorkflowState.Idle -> setIdleState()
        }
    }

    private fun setIdleState() {
        // Idle unbinds the camera and draws the reticle without starting its animator, so it stays
        // still.
        stopCameraPreview()

        val overLay = requireView().findViewById<com.cynoria.charge.assist.ui.qrcode.graphics.GraphicOverlay>(
            R.id.cameraPreviewGraphicOverlay
        )
        val reticleAnimator = CameraReticleAnimator(overLay)
        // Posted so the overlay is cleared and refilled on the UI thread after its current layout
        // pass.
        overLay.post {
            overLay.clear()
            overLay.add(
                BarcodeReticleGraphic(
                    overlay = overLay,
                    cameraReticleAnimator = reticleAnimator
                )
            )
        }
    }

    private fun setDetectingState() {
        // Binding happens asynchronously, so the reticle may start animating before the first
        // camera frame shows.
        startCameraPreview()

        val overLay = requireView().findViewById<com.cynoria.charge.assist.ui.qrcode.graphics.GraphicOverlay>(
            R.id.cameraPreviewGraphicOverlay
        )
        val reticleAnimator = CameraReticleAnimator(overLay)
        overLay.post {
            overLay.clear()
            overLay.add(
                BarcodeReticleGraphic(
                    overlay = overLay,
                    cameraReticleAnimator = reticleAnimator
                )
            )
            // Only this state starts the reticle animation.
            reticleAnimator.start()
        }
    }

    private fun setDetectedState(barcode: Barcode) {
        // Unbinding first stops analysis, so no further frames reach the view model while the
        // loading graphic plays.
        stopCameraPreview()

        val loadingAnimator = createLoadingAnimator(barcode)

        val overLay = requireView().findViewById<com.cynoria.charge.assist.ui.qrcode.graphics.GraphicOverlay>(
            R.id.cameraPreviewGraphicOverlay
        )
        overLay.post {
            overLay.clear()
            overLay.add(BarcodeLoadingGraphic(overLay, loadingAnimator))
            loadingAnimator.start()
        }
    }

    private fun createLoadingAnimator(barcode: Barcode): ValueAnimator {
        // Runs from 0 to 1.1 over 2000 ms and is the value source for BarcodeLoadingGraphic.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1.1f)
        valueAnimator.duration = 2000

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                // Nothing to do here.
            }

            override fun onAnimationEnd(p0: Animator) {
                // The barcode reaches the view model only after the loading animation finishes, so
                // the lookup always starts about two seconds after detection.
                viewModel.setBarcode(barcode)
                // Redraws the overlay once more after the last animation frame; skipped if the
                // view is gone.
                view?.findViewById<com.cynoria.charge.assist.ui.qrcode.graphics.GraphicOverlay>(
                    R.id.cameraPreviewGraphicOverlay
                )?.invalidate()
            }

            override fun onAnimationCancel(p0: Animator) {
                // Nothing to do here.
            }

            override fun onAnimationRepeat(p0: Animator) {
                // Nothing to do here.
            }
        })
        return valueAnimator
    }

    private fun startCameraPreview() {

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // The listener runs on the main executor, so view lookups and binding below happen on the
        // UI thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // If the fragment was paused before the provider became ready, binding is skipped; the
            // provider is still stored so a later stop can unbind it.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@addListener

            val preview = Preview.Builder().build()

            val cameraPreview = view?.findViewById<PreviewView>(
                R.id.cameraPreview
            )
            preview.setSurfaceProvider(cameraPreview?.createSurfaceProvider())

            // Requests analysis frames sized like the on-screen preview; both sides fall back to 0
            // when the view is gone.
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(
                    Size(
                        view?.findViewById<PreviewView>(R.id.cameraPreview)?.width ?: 0,
                        view?.findViewById<PreviewView>(R.id.cameraPreview)?.height ?: 0
                    )
                )
                .build()

            imageAnalysis.setAnalyzer(cameraExecutor) { imageProxy ->
                viewModel.processImageProxy(imageProxy)
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbinding first keeps a repeated start from stacking use cases on an already
                // bound camera.
                cameraProvider?.unbindAll()
                // Bound to the fragment's own lifecycle, so CameraX also stops the camera when the
                // fragment stops.
                camera = cameraProvider?.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageAnalysis
                )
            } catch (e: Exception) {
                // A binding failure is only logged and reported to crashlytics; the workflow state
                // is left unchanged.
                Timber.e(e, "Use case binding failed")
                crashlytics.logException(e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun stopCameraPreview() {
        cameraProvider?.unbindAll()
        // Resets the flash icon so it matches the torch being turned off below.
        view?.findViewById<ImageView>(R.id.flashImageView)?.isSelected = false
        // Torch state 1 means the torch is on
        if (camera?.cameraInfo?.torchState?.value == 1) {
            camera?.cameraControl?.enableTorch(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so a permission granted later from system settings takes effect
        // when the user returns.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showQRCodeLayout()
        } else {
            showNoPermissionLayout()
        }
        // Logged on each resume, so returning from the permission dialog counts as another screen
        // view.
        analytics.logScreenView(this, AnalyticsHelper.Screens.QrReader)
    }

    private fun showQRCodeLayout() {
        requireView().findViewById<View>(R.id.scanQRLayout).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noPermissionLayout).visibility = View.GONE
        // Setting Detecting here triggers the observer, which starts the camera preview.
        viewModel.setWorkflowState(QrViewModel.WorkflowState.Detecting)
    }

    private fun showNoPermissionLayout() {
        requireView().findViewById<View>(R.id.scanQRLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.noPermissionLayout).visibility = View.VISIBLE
        // Idle keeps the camera unbound while the permission prompt is shown.
        viewModel.setWorkflowState(QrViewModel.WorkflowState.Idle)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always unbinds the camera; onResume moves the state back to
        // Detecting if permission is still granted.
        viewModel.setWorkflowState(QrViewModel.WorkflowState.Idle)
    }

    override fun onStop() {
        super.onStop()
        // Removes the reticle or loading graphic so no stale drawing remains when the screen comes
        // back.
        view?.findViewById<com.cynoria.charge.assist.ui.qrcode.graphics.GraphicOverlay>(
            R.id.cameraPreviewGraphicOverlay
        )?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Accessing the lazy executor here creates it if the preview never started, then shuts it
        // down straight away.
        cameraExecutor.shutdown()
    }
}
