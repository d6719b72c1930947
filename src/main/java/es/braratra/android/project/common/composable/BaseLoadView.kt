/*
 * Shows a looping load animation from a bundled Lottie resource, recoloured to the theme's accent
 * colour. The composition is loaded and remembered, and a colour filter built from the accent is
 * attached as a dynamic property on every layer. Both are handed to a 100 dp animation centred in
 * a Row that the caller's modifier sizes.
 */
package es.braratra.android.project.common.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import androidx.compose.ui.graphics.toArgb
import com.inditex.oyshotwu.R
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import theme.DefaultColors

@Composable
fun BaseLoadView(
    modifier: Modifier = Modifier
) {
    // Carga la composición usando el archivo local R.raw
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.load_view))

    // The accent colour is converted to an ARGB int because the Lottie filter takes an Android
    // colour int. Unlike the remembered values below, this filter is rebuilt on each
    // recomposition.
    val colorFilter = SimpleColorFilter(DefaultColors.accent.toArgb())

    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = colorFilter,
            keyPath = arrayOf("**")         // El comodín "**" aplica el filtro a todo el árbol
        )
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The composition is null while it is still loading, and nothing is drawn until it
        // arrives. Once it has loaded, the animation repeats without end.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(100.dp),
            iterations = LottieConstants.IterateForever,
            dynamicProperties = dynamicProperties
        )
    }
}
