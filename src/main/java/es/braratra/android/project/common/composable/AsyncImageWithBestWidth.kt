package es.braratra.android.project.common.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/** A remote image that fills the width it is given, keeping its proportions. */
@Composable
fun AsyncImageWithBestWidth(modifier: Modifier = Modifier, url: String, contentDescription: String?) {
    BaseAsyncImage(modifier = modifier, url = url, contentDescription = contentDescription, contentScale = ContentScale.FillWidth)
}
