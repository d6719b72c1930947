/*
 * Composables for a QR scanning screen. QrScanner binds a back-camera preview and a frame
 * analyzer, and passes each analyzer result to its callback. It wraps the preview in
 * BackgroundStateDetector, which tints the area around a 200dp-tall central window. HelpFramework
 * draws corner brackets in that window. The caller supplies the current QrState, which sets both
 * the tint and the bracket colour; each colour change fades over one second.
 */
package es.braratra.android.project.qrScanner.presentation.composable

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import barcode.QrScanResult
import es.braratra.android.project.qrScanner.presentation.model.BarcodeAnalyzer
import logging.Logger
import state.QrState
import theme.DefaultColors

/**
 * Draws [content] underneath an overlay that tints everything except the central
 * scanning window with a colour that depends on [currentState].
 */
@Composable
fun BackgroundStateDetector(
    currentState: QrState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Idle and Scanning map to transparent, so the tint appears only for Success and Warning.
    val backgroundColor by animateColorAsState(
        targetValue = when (currentState) {
            QrState.Idle, QrState.Scanning -> Color.Transparent
            QrState.Success -> DefaultColors.successBackground
            QrState.Warning -> DefaultColors.errorBackground
        },
        animationSpec = tween(1000),
        label = "",
    )
    // content is emitted first so the Column that follows is drawn over it as an overlay.
    Box(modifier = modifier) {
        content()
        Column(modifier = Modifier.fillMaxSize()) {
            // The top band has weight 1 and the bottom band weight 1.2, so the window sits above
            // centre; with 680dp left over after the 200dp row, the top gets about 309dp and the
            // bottom about 371dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(backgroundColor)
            )
            // The middle of this fixed-height row has no background, so the camera preview shows
            // through it untinted.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            ) {
                // The side boxes have no fixed width and share the row by weight with the frame
                // between them.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(backgroundColor)
                )
                HelpFramework(
                    currentState = currentState,
                    modifier = Modifier
                        .width(200.dp)
                        .weight(2f),
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(backgroundColor)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.2f)
                    .background(backgroundColor)
            )
        }
    }
}

/**
 * Draws the four corner brackets of the scanning window, coloured by [currentState].
 */
@Composable
fun HelpFramework(
    currentState: QrState,
    modifier: Modifier = Modifier,
) {
    // Scanning and Warning share the secondary frame colour; only Idle and Success have their own.
    val colorLine by animateColorAsState(
        targetValue = when (currentState) {
            QrState.Idle -> DefaultColors.idleFrame
            QrState.Success -> DefaultColors.successFrame
            QrState.Scanning, QrState.Warning -> DefaultColors.secondaryFrame
        },
        animationSpec = tween(1000),
        label = "",
    )
    Canvas(modifier = modifier) {
        // Coordinates are in pixels with the origin at the top-left of this canvas; each corner
        // gets one horizontal and one vertical stroke of lineLength.
        val canvas = drawContext.canvas
        // dp values are converted with the current density; at density 2, the stroke is 6px wide
        // and each arm is 100px long.
        val strokeWidth = 3.dp.toPx()
        val lineLength = 50.dp.toPx()
        val width = size.width
        val height = size.height
        val paint = Paint()
        paint.color = colorLine
        paint.strokeWidth = strokeWidth
        paint.strokeCap = StrokeCap.Round
        // Horizontal strokes overshoot the corner by 4px so the bracket closes cleanly.
        // Top-left
        canvas.drawLine(Offset(-4f, 0f), Offset(lineLength, 0f), paint)
        canvas.drawLine(Offset(0f, 0f), Offset(0f, lineLength), paint)
        // Top-right
        canvas.drawLine(Offset(width + 4f, 0f), Offset(width - lineLength, 0f), paint)
        canvas.drawLine(Offset(width, 0f), Offset(width, lineLength), paint)
        // Bottom-left
        canvas.drawLine(Offset(-4f, height), Offset(lineLength, height), paint)
        // The bottom vertical strokes run upward from the bottom edge.
        canvas.drawLine(Offset(0f, height), Offset(0f, height - lineLength), paint)
        // Bottom-right
        canvas.drawLine(Offset(width + 4f, height), Offset(width - lineLength, height), paint)
        canvas.drawLine(Offset(width, height), Offset(width, height - lineLength), paint)
    }
}

/**
 * Shows the back camera preview and reports every barcode found by [BarcodeAnalyzer]
 * through [onBarcodeScanned].
 */
@Composable
fun QrScanner(
    modifier: Modifier = Modifier,
    currentState: QrState = QrState.Idle,
    onBarcodeScanned: (QrScanResult?) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // remember keeps one provider future across recompositions, so the provider is requested once
    // per composition entry.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so results track
    // the newest camera image.
    val imageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()
        .apply {
            // The main executor runs the analyzer, and so the callback, on the main thread; the
            // callback may receive null, as its type allows.
            setAnalyzer(
                ContextCompat.getMainExecutor(context),
                BarcodeAnalyzer { barcode -> onBarcodeScanned(barcode) },
            )
        }
    BackgroundStateDetector(currentState = currentState, modifier = modifier) {
        // The factory creates the PreviewView and binds both the preview and the analysis use
        // cases to the composition's lifecycle owner, so the camera follows that lifecycle.
        AndroidView(
            factory = { context ->
                val previewView = PreviewView(context)
                val preview = Preview.Builder().build()
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                runCatching {
                    // get() blocks until the provider is ready; any failure while getting it or
                    // binding is logged, and the PreviewView is still returned without a bound
                    // camera.
                    cameraProviderFuture.get().bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        imageAnalysis,
                    )
                }.onFailure { Logger.error(it) }
                previewView
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
