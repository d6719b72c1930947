/*
 * Picks one barcode from the results of a single camera frame and passes it, or null, to the
 * analyzer's result listener. A 200 by 200 selection box is centred at a point derived from the
 * frame size by the companion factors, and a barcode qualifies when the centre of its bounding box
 * falls inside that box. The selector is itself a function value, invoked with the scan results.
 */
package es.braratra.android.project.qrScanner.presentation.model

import androidx.camera.core.ImageProxy
import barcode.QrScanResult

class BarcodeResultSelector(
    private val analyzer: BarcodeAnalyzer,
    private val imageProxy: ImageProxy
) : (List<QrScanResult>) -> Unit {
    companion object {
        private const val factor = 2.6
        private const val lineFactor = 1.6
        private const val barBoxLong = 200.0
        private const val barBoxHeight = 200.0
    }

    override fun invoke(barcodes: List<QrScanResult>) {
        var selectedBarcode: QrScanResult? = null
        val imageWidth = imageProxy.width
        val imageHeight = imageProxy.height
        // For a 1000 by 1000 frame the centre is 1000 / 2.6 ≈ 384.6 across and 1000 / 1.6 = 625
        // down, so the box spans about 284.6–484.6 in x and 525–725 in y.
        val squareSizeX = imageWidth / factor
        val squareSizeY = imageHeight / lineFactor

        val selectBoxStartX = squareSizeX - barBoxLong / 2
        val selectBoxEndX = squareSizeX + barBoxLong / 2
        val selectBoxStartY = squareSizeY - barBoxHeight / 2
        val selectBoxEndY = squareSizeY + barBoxHeight / 2

        // The last barcode whose centre lies inside the selection box is picked
        run search@{
            barcodes.reversed().forEach { barcode ->
                barcode.boundingBox?.let {
                    val barcodeCenterX = (it.left + it.right) / 2.0
                    val barcodeCenterY = (it.top + it.bottom) / 2.0

                    if (barcodeCenterX <= selectBoxEndX
                        && selectBoxStartX <= barcodeCenterX
                        && barcodeCenterY <= selectBoxEndY
                        && selectBoxStartY <= barcodeCenterY
                    ) {
                        selectedBarcode = barcode
                        return@search
                    }
                }
            }
        }
        // The listener is called once per frame, with null when no barcode qualifies or the list
        // is empty.
        analyzer.resultListener.invoke(selectedBarcode)
    }
}
