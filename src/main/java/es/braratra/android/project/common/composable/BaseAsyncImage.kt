/*
 * Wraps Coil's AsyncImage with crop scaling by default, and with a model that defaults to url.
 */
package es.braratra.android.project.common.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** An image loaded from a URL (or any model Coil takes) into the given bounds. */
@Composable
fun BaseAsyncImage(
    modifier: Modifier = Modifier,
    url: String? = null,
    model: Any? = url,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    painterPlaceholder: Painter? = null,
    fallback: Painter? = null,
) {
    // The fallback painter is both the error image and the null-model image, so a failed load and
    // a missing URL look the same.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        placeholder = painterPlaceholder,
        error = fallback,
        fallback = fallback,
    )
}
