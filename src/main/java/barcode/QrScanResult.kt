package barcode

import android.graphics.Rect

/** A code the camera found: its text and where it is in the analysed frame. */
data class QrScanResult(val rawValue: String?, val boundingBox: Rect?)
