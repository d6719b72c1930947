/*
 * Shows a loading placeholder for the history list as a lazy column of shapes in the skeleton
 * color, built from a fixed list of seven elements. Each header draws a short pill bar between
 * spacers, and each item draws a row with a small dot and a rounded card that fills the rest of
 * the row. isTabletMode makes the cards taller and their corners rounder without changing the
 * layout.
 */
package es.braratra.android.project.myactivity.presentation.composable.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import placeholder.SkeletonElement

import theme.skeletonColor

@Composable
fun HistorySkeletonScreen(
    isTabletMode: Boolean,
) {
    // Built once outside the list so every card shares it: 70 dp corners in tablet mode, 40 dp
    // otherwise.
    val roundedCornerShape = RoundedCornerShape(if (isTabletMode) 70.dp else 40.dp)
    // Two groups, a header with two items and then a header with three, shown in this order.
    val elements = listOf(
        SkeletonElement.Header,
        SkeletonElement.Item,
        SkeletonElement.Item,
        SkeletonElement.Header,
        SkeletonElement.Item,
        SkeletonElement.Item,
        SkeletonElement.Item
    )
    LazyColumn(
        content = {
            items(elements) { element ->
                if (element is SkeletonElement.Header) {
                    Spacer(modifier = Modifier.height(26.dp))
                    // The 15 dp start padding falls inside the 91 by 16 dp size, and the clip and
                    // background come after it. The visible pill is therefore 76 by 16 dp,
                    // starting 15 dp from the left.
                    Box(
                        modifier = Modifier
                            .size(91.dp, 16.dp)
                            .padding(start = 15.dp)
                            .clip(CircleShape)
                            .background(color = skeletonColor())
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                } else {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(13.dp)
                                .clip(CircleShape)
                                .background(color = skeletonColor())
                        )
                        Spacer(modifier = Modifier.width(22.dp))
                        // weight(1f) gives the card all the row width left after the 13 dp dot and
                        // the 22 dp gap, inside the 16 dp side padding.
                        Box(
                            modifier = Modifier
                                .height(if (isTabletMode) 104.dp else 88.dp)
                                .weight(weight = 1f)
                                .clip(shape = roundedCornerShape)
                                .background(color = skeletonColor())
                        )
                    }
                    // This gap below every card keeps consecutive items apart.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    )
}
