/*
 * analyze decodes each frame and hands the resulting list of zero or one result to a
 * BarcodeResultSelector built around this analyzer and the frame. It then closes the frame
 * whatever happens, which CameraX needs before it delivers the next one.
 */
package es.braratra.android.project.qrScanner.presentation.model

import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import barcode.QrScanResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * The camera frames' QR reader (ZXing): each frame's luminance plane is searched for a QR code,
 * [BarcodeResultSelector] keeps the one inside the scanning window, and [resultListener] hears
 * it, or null when the frame had none.
 */
class BarcodeAnalyzer(val resultListener: (QrScanResult?) -> Unit) : ImageAnalysis.Analyzer {

	private val reader = QRCodeReader()
	/**
	 * Restricts ZXing to QR codes.
	 */
	private val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))

	override fun analyze(image: ImageProxy) {
		try {
			BarcodeResultSelector(this, image).invoke(decode(image))
		} finally {
			image.close()
		}
	}

	private fun decode(image: ImageProxy): List<QrScanResult> {
		val plane = image.planes.firstOrNull() ?: return emptyList()
		// duplicate plus rewind read the plane from its start without moving the frame's own
		// buffer position.
		val buffer = plane.buffer.duplicate().apply { rewind() }
		val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
		val rowStride = plane.rowStride
		// The height is derived from the buffer: 307200 bytes at a row stride of 640 give 480
		// rows. The row stride is the data width, so padded rows line up, and the crop is the
		// frame's own size from the top-left corner.
		val source = PlanarYUVLuminanceSource(data, rowStride, data.size / rowStride, 0, 0, image.width, image.height, false)
		return try {
			val result = reader.decode(BinaryBitmap(HybridBinarizer(source)), hints)
			val points = result.resultPoints.orEmpty().filterNotNull()
			// The box spans the minimum and maximum x and y of the reported points; it is null
			// when ZXing reported none.
			val box = if (points.isEmpty()) null else Rect(
				points.minOf { it.x }.toInt(), points.minOf { it.y }.toInt(),
				points.maxOf { it.x }.toInt(), points.maxOf { it.y }.toInt()
			)
			listOf(QrScanResult(result.text, box))
		} catch (e: ReaderException) {
			emptyList()
		} finally {
			// Runs after every attempt, found or not, so the shared reader starts each frame
			// fresh.
			reader.reset()
		}
	}
}
