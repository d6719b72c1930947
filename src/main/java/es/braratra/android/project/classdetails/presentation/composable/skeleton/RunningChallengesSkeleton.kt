/*
 * Draws a placeholder loading screen: a full-screen Box painted with the theme's background
 * attribute holds a LazyColumn of four fixed shimmer shapes, and a back button on top of it. Each
 * entry of a hard-coded item list is turned into one shape by a `when`, with a 16dp spacer before
 * every entry after the first. Because a Box stacks its children in declaration order, the back
 * button declared after the list is drawn over it. The button is the screen's only interactive
 * element and simply forwards to the `onBackClicked` callback.
 */
package es.braratra.android.project.classdetails.presentation.composable.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import colors.iconTint
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseIconButton
import model.RunningChallengesSkeletonItem
import theme.colorFromAttr
import shimmer.shimmerBrush

/**
 * The caller supplies only the back action, so the skeleton can still be dismissed while real
 * content is unavailable.
 */
@Composable
fun RunningChallengesSkeleton(
    onBackClicked: () -> Unit
) {
    // Order here is the vertical order on screen: one large block, two card lines, then one short
    // line; adding or reordering entries changes the layout directly.
    val skeletonList = listOf(
        RunningChallengesSkeletonItem.SkeletonBox,
        RunningChallengesSkeletonItem.SkeletonChallengeCard,
        RunningChallengesSkeletonItem.SkeletonChallengeCard,
        RunningChallengesSkeletonItem.SkeletonShortLine
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorFromAttr(R.attr.background_color),
                shape = RectangleShape
            )
    ) {
        LazyColumn {
            itemsIndexed(skeletonList) { index, item ->
                // Every row but the first is separated from the previous one
                if (index != 0) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Each branch builds a Box with a shimmer background; clip is applied before
                // background so the shimmer takes the clipped shape, and any other item kind draws
                // nothing but its spacer.
                when (item) {
                    RunningChallengesSkeletonItem.SkeletonBox -> {
                        // Full width and 300dp tall with no clip, so it keeps square corners,
                        // unlike the two line shapes below.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .height(300.dp)
                                .background(shimmerBrush())
                        )
                    }

                    RunningChallengesSkeletonItem.SkeletonChallengeCard -> {
                        // Padding is applied first, so the width is the column width minus 16dp on
                        // each side; the lazy column gives unbounded height, so height(16.dp) sets
                        // the height, and CircleShape on this wide rectangle rounds both ends into
                        // a pill.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxSize()
                                .height(16.dp)
                                .clip(CircleShape)
                                .background(shimmerBrush())
                        )
                    }

                    RunningChallengesSkeletonItem.SkeletonShortLine -> {
                        // A fixed 94dp by 16dp pill, indented 16dp from the start edge.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .size(94.dp, 16.dp)
                                .clip(CircleShape)
                                .background(shimmerBrush())
                        )
                    }

                    else -> Unit
                }
            }
        }

        // Padding comes before size, so the 40dp circular button sits 16dp in from the top-left
        // corner of the Box rather than shrinking inside its own bounds.
        BaseIconButton(
            painterResource(R.drawable.ic_arrow_back),
            iconTint,
            Color.Unspecified,
            Modifier
                .padding(16.dp)
                .size(40.dp),
            Modifier.size(24.dp),
            shape = CircleShape,
            contentPaddingValues = PaddingValues(0.dp),
            onOptionClicked = onBackClicked
        )
    }
}
