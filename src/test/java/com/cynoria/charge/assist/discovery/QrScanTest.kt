/*
 * Drives the app's QR scanner end to end by putting a generated PNG where CameraStandIn reads
 * frames, then opening the scanner screen and watching where navigation lands. picture draws a QR
 * code into a 640x480 white image at a chosen place and size, and readable decodes it with ZXing
 * to show that the code is readable on its own. The picture has to be set before openScanner,
 * because the scanner starts acting on frames as soon as it opens. scannerState reads the view
 * model's current WorkflowState once, to check that scanning resumes after a failure or a rejected
 * code.
 */
package com.cynoria.charge.assist.discovery

import android.Manifest
import androidx.camera.core.CameraStandIn
import androidx.fragment.app.viewModels
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.qrcode.QrFragment
import com.cynoria.charge.assist.ui.qrcode.QrViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import androidx.lifecycle.Observer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** J13 scan a charger's QR code; the rule that only a code over the frame's centre counts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class QrScanTest : DiscoveryAppTest() {

    /** A 640x480 camera picture (white) with the QR code of [text], [size] px wide, its top-left at [x]/[y]. */
    private fun picture(text: String, size: Int = 400, x: Int = 120, y: Int = 40): String {
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val image = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        // TYPE_INT_RGB pixels start at 0 (black), so the whole frame is painted white first, or
        // the code would sit on black and could not be told apart.
        for (i in 0 until 640) for (j in 0 until 480) image.setRGB(i, j, 0xFFFFFF)
        // The BitMatrix is indexed (x, y), and true marks a dark module, so only those pixels turn
        // black. With the defaults (400 px at 120/40), the code covers x 120..519 and y 40..439
        // and is centred on the frame's centre (320, 240).
        for (i in 0 until size) for (j in 0 until size) if (code.get(i, j)) image.setRGB(x + i, y + j, 0)
        // Each call writes a new temp file that is deleted when the JVM exits, and the absolute
        // path is returned for CameraStandIn.framePath.
        return File.createTempFile("qrcode", ".png").apply { deleteOnExit(); ImageIO.write(image, "png", this) }.absolutePath
    }

    private fun cameraSees(picture: String) {
        CameraStandIn.framePath = picture
    }

    private fun startAtTheScanner() {
        // The camera permission is granted up front so that opening the scanner goes straight to
        // scanning without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        locationAskedBefore()
        launchToHome()
    }

    private fun openScanner() {
        click(R.id.qrFragment)
        waitUntil("scanner") { currentDestination == R.id.qrFragment }
    }

    @Test
    fun scanningAChargersQrCodeOpensItsChargingOrTheConnectorChoice() {
        startAtTheScanner()
        cameraSees(picture("https://qr.example/qr/NL-CYN-E0101"))
        openScanner()
        waitUntil("charge management") { currentDestination == R.id.chargeManagementFragment }
        val args = currentFragment()!!.requireArguments()
        // A charger with one connector skips the connector choice, so its location, EVSE and
        // connector "1" arrive as arguments. They are compared in the order of the keys listed.
        assertEquals(listOf("CYN-AMS-001", "NL-CYN-E0101", "1"), listOf("locationId", "evseId", "connectorId").map { args.getString(it) })

        // a charger with three connectors: the driver chooses one
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("home") { currentDestination == R.id.homeScreenFragment }
        cameraSees(picture("https://qr.example/qr/NL-CYN-E0201"))
        openScanner()
        waitUntil("connector selector") { currentDestination == R.id.connectorSelector }
        assertEquals(listOf("CCS 2", "CHAdeMO", "Type 2"), rows(screen(), R.id.dialogList, R.id.titleView).map { it[0] })
        // The connectors are listed as CCS 2, CHAdeMO, Type 2, and picking the third one yields
        // connectorId "3", which the assertion below checks.
        row(screen(), R.id.dialogList, R.id.titleView, "Type 2").performClick()
        waitUntil("charge management") { currentDestination == R.id.chargeManagementFragment }
        assertEquals("3", currentFragment()!!.requireArguments().getString("connectorId"))
    }

    @Test
    fun anUnknownQrCodeIsReportedAndScanningGoesOn() {
        startAtTheScanner()
        cameraSees(picture("https://example.org/menu-of-the-day"))
        openScanner()
        waitUntil("QR fetch failed alert") { alert(R.string.QR_processing_failed) != null }
        assertEquals(R.id.qrFragment, currentDestination)

        // Without clearing the frame, the scanner would read the same unknown code again right
        // after the alert is dismissed, and the state check could meet a new failure instead of
        // Detecting.
        CameraStandIn.framePath = null   // the driver points the camera elsewhere
        tapAlertButton(R.string.QR_processing_failed, R.id.dialogButtonNegative)
        assertEquals(QrViewModel.WorkflowState.Detecting, scannerState())
    }

    @Test
    fun aCodeBesideTheCentreOfThePictureIsNotTaken() {
        startAtTheScanner()
        // At 160 px and 10/10, the code covers x 10..169 and y 10..169, so it lies wholly in the
        // top-left and does not cover the frame's centre at (320, 240).
        val corner = picture("https://qr.example/qr/NL-CYN-E0101", size = 160, x = 10, y = 10)
        assertEquals("https://qr.example/qr/NL-CYN-E0101", readable(corner))   // the code itself can be read
        cameraSees(corner)
        openScanner()
        Thread.sleep(1_000)   // the camera's frames are looked at on the analyser's thread
        // A code that is ignored causes no event to wait for, so the test can only let time pass
        // and then check that nothing moved.
        idle(3_000)
        assertEquals(R.id.qrFragment, currentDestination)
        assertEquals(QrViewModel.WorkflowState.Detecting, scannerState())

        // the same code over the centre is taken
        cameraSees(picture("https://qr.example/qr/NL-CYN-E0501", size = 160, x = 240, y = 160))
        // The test goes home first so that openScanner enters the scanner again and meets the new
        // picture.
        click(R.id.homeScreenFragment)
        openScanner()
        waitUntil("charge management") { currentDestination == R.id.chargeManagementFragment }
        assertEquals("NL-CYN-E0501", currentFragment()!!.requireArguments().getString("evseId"))
    }

    private fun readable(picture: String): String {
        val image = ImageIO.read(File(picture))
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        // The same decode path as a scan (luminance source, hybrid binarizer, multi-format reader)
        // throws if no code is found, so the assertion also proves the code is readable.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
    }

    /** The scanner's state (the screen's view model hands it out through a LiveData that needs an observer). */
    private fun scannerState(): QrViewModel.WorkflowState? {
        // The view model is looked up in the fragment's own store through the viewModels delegate,
        // rather than by building a new one.
        val vm by (currentFragment() as QrFragment).viewModels<QrViewModel>()
        var state: QrViewModel.WorkflowState? = null
        val live = vm.workflowState
        val observer = Observer<QrViewModel.WorkflowState> { state = it }
        // observeForever hands over the LiveData's current value at once if one is set, so state
        // is filled before the observer is removed. If no value is set yet, the result stays null.
        live.observeForever(observer)
        live.removeObserver(observer)
        return state
    }
}
