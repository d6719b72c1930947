/*
 * Renders one carousel card for a ContentItemVo: a cropped image fills the card, a colored overlay
 * box covers it, and the title sits at the bottom left on top of both. The card's size follows the
 * screen width, and tapping anywhere on it calls onItemClicked.
 */
package es.braratra.android.project.sportclasses.presentation.composable.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseAsyncImage
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.sportclasses.vo.ContentItemVo

import theme.DefaultColors

@Composable
internal fun CarouselItem(
    content: ContentItemVo,
    onItemClicked: () -> Unit
) {
    // The card is sized relative to the screen width, keeping a fixed aspect ratio
    val width = LocalConfiguration.current.screenWidthDp
    // screenWidthDp is an Int divided by a Float, so a 360 dp screen gives about 159.3 dp of
    // width, a little under half the screen.
    val adjustedWidth = (width).div(2.26f).dp
    // Height is 1.28 times the width, so the 159.3 dp example becomes about 203.9 dp.
    val adjustedHeight = adjustedWidth * 1.28f
    // Box draws its children in order, so the overlay covers the image and the text stays above
    // both. Putting the text earlier would let the image or overlay draw over the title.
    Box(
        modifier = Modifier
            .width(adjustedWidth)
            .height(adjustedHeight)
            .clickable { onItemClicked() },
        content = {
            BaseAsyncImage(
                modifier = Modifier
                    .fillMaxSize(),
                url = content.imageUrl,
                contentDescription = null,
                fallback = painterResource(id = R.drawable.default_placeholder),
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(DefaultColors.carouselBackground)
            )
            BaseText(
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .padding(16.dp),
                text = content.title,
                color = DefaultColors.carouselText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )
        }
    )
}
