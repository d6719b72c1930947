/*
 * Renders an 88 dp wide tappable column with a circular image above a centered 14 sp label from a
 * ContentItemVo. fullSizeImage chooses between two looks: the image fills the whole circle with a
 * placeholder fallback, or a 60 dp icon sits centered on a colored circular tile. Both branches
 * share the remembered URL and title.
 */
package es.braratra.android.project.sportclasses.presentation.composable.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseAsyncImage
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.sportclasses.vo.ContentItemVo

import theme.DefaultColors

@Composable
internal fun RoundedIconItem(
    content: ContentItemVo,
    fullSizeImage: Boolean,
    onItemClicked: () -> Unit
) {
    // Each remember is keyed on its own field, so a new URL or title replaces the stored value on
    // the next recomposition.
    val image = remember(content.imageUrl) { content.imageUrl }
    val text = remember(content.title) { content.title }
    Column(
        modifier = Modifier
            .width(88.dp)
            .clickable { onItemClicked() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        content = {
            if (fullSizeImage) {
                // An Int passed to RoundedCornerShape is a percentage, and corners are capped at
                // half the 88 dp side, so this clips the image to a circle.
                BaseAsyncImage(
                    modifier = Modifier
                        .size(88.dp)
                        .clip(RoundedCornerShape(100)),
                    url = image,
                    contentDescription = null,
                    fallback = painterResource(id = R.drawable.default_placeholder)
                )
            } else {
                // The same circular clip is applied at 96 percent. The background comes after the
                // clip, so it stays inside the circle. This tile has its own clickable with the
                // same callback, and its image gets no fallback.
                Box(
                    modifier = Modifier
                        .size(88.dp)
                        .clip(RoundedCornerShape(96))
                        .background(DefaultColors.iconBackground)
                        .clickable { onItemClicked() },
                    contentAlignment = Alignment.Center,
                    content = {
                        BaseAsyncImage(
                            modifier = Modifier
                                .size(size = 60.dp),
                            url = image,
                            contentDescription = null
                        )
                    }
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            BaseText(
                text = text,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    )
}
