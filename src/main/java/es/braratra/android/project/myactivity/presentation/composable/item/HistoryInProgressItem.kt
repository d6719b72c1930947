/*
 * Draws one in-progress entry of the history list as a card row with an icon, a label, a title and
 * a progress bar, followed by a separator strip. HistoryInProgressItem builds the outer row and
 * forwards the item's type, image URL, title and progress to HistoryInProgressIcon and
 * InProgressContent. InProgressContent then picks the phone or tablet layout from isTabletMode.
 * The item keeps no state of its own: its alpha and scale come from the list's scroll state, and a
 * tap passes the whole item back through the callback.
 */
package es.braratra.android.project.myactivity.presentation.composable.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseAsyncImage
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.appconfig.InProgressType
import es.braratra.android.project.data.model.runningChallenge.ProgressBo
import es.braratra.android.project.myactivity.presentation.composable.item.util.getItemAlpha
import es.braratra.android.project.myactivity.presentation.composable.item.util.getItemScale
import history.HistoryListItem
import theme.DefaultColors

@Composable
fun HistoryInProgressItem(
    currentIndex: Int,
    inProgressItem: HistoryListItem.InProgressItem,
    isTabletMode: Boolean,
    localizableManager: LocalizableManager?,
    lazyListState: LazyListState,
    lastVisibleItemIndex: Int,
    modifier: Modifier = Modifier,
    iconDescription: String = "",
    onInProgressItemClicked: (HistoryListItem.InProgressItem) -> Unit,
) {
    // Both values are read through the index extensions with the same lastVisibleItemIndex and
    // lazyListState, so alpha and scale change together for a given scroll position.
    val isTabletModeAlpha = currentIndex.getItemAlpha(lastVisibleItemIndex, lazyListState).value
    val isTabletModeScale = currentIndex.getItemScale(lastVisibleItemIndex, lazyListState).value
    // The caller's modifier comes first in the chain, so the fixed height, scale and alpha are
    // applied after anything the caller passes in.
    Row(
        modifier = modifier
            .height(104.dp.takeIf { isTabletMode } ?: 88.dp)
            .scale(isTabletModeScale)
            .alpha(isTabletModeAlpha)
            .clickable {
                onInProgressItemClicked(inProgressItem)
            }
            .background(color = DefaultColors.backgroundCard, shape = RectangleShape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(18.dp))
        // The inner row is given all the width left between the two side spacers. Clipping with
        // RoundedCornerShape(40) before the background rounds the surface colour into a pill whose
        // corners are 40 percent of the shorter side.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(40))
                .background(color = DefaultColors.backgroundSurface, shape = RectangleShape)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HistoryInProgressIcon(
                isTabletMode = isTabletMode,
                type = inProgressItem.type,
                landscapeImageUrl = inProgressItem.accentImgUrl,
                iconDescription = iconDescription,
                progress = inProgressItem.progress,
            )
            Spacer(modifier = Modifier.width(32.dp.takeIf { isTabletMode } ?: 16.dp))
            InProgressContent(
                isTabletMode = isTabletMode,
                localizableManager = localizableManager,
                type = inProgressItem.type,
                title = inProgressItem.title,
                progress = inProgressItem.progress,
            )
        }
        // The right gap is wider on tablets (20dp) than the left gap (18dp), and narrower (16dp)
        // on phones.
        Spacer(modifier = Modifier.width(20.dp.takeIf { isTabletMode } ?: 16.dp))
    }
    // Separator below the item, taller after the last visible item
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp.takeIf { lastVisibleItemIndex == currentIndex } ?: 8.dp)
            .background(color = DefaultColors.backgroundCard, shape = RectangleShape)
    )
}

@Composable
fun HistoryInProgressIcon(
    isTabletMode: Boolean,
    type: InProgressType,
    landscapeImageUrl: String,
    iconDescription: String,
    progress: ProgressBo,
) {
    // One size drives both branches below, so the image and the text circle always line up at 80dp
    // on tablets and 64dp on phones.
    val iconSize = 80.dp.takeIf { isTabletMode } ?: 64.dp

    // Only Workout and Challenge show a remote image. Every other InProgressType falls to the text
    // circle, which does not use landscapeImageUrl.
    when (type) {
        is InProgressType.Workout, is InProgressType.Challenge -> {
            BaseAsyncImage(
                model = landscapeImageUrl,
                modifier = Modifier
                    .size(iconSize)
                    .clip(RoundedCornerShape(70))
                    .paint(
                        painter = painterResource(id = R.drawable.default_placeholder),
                        contentScale = ContentScale.Crop,
                    ),
                contentDescription = iconDescription,
                contentScale = ContentScale.Crop,
            )
        }

        else -> {
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .clip(CircleShape)
                    .background(
                        color = DefaultColors.success,
                        shape = RectangleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // This shows the goal rather than the current value. For example, a total of 10
                // with unit km shows "10 km".
                BaseText(
                    text = "${progress.total} ${progress.unit}",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp,
                )
            }
        }
    }
}

@Composable
fun HistoryInProgressContent(
    localizableManager: LocalizableManager?,
    type: InProgressType,
    title: String,
    progress: ProgressBo,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // takeIf returns the program string only for Workout. Any other type gets the
            // challenge string. When localizableManager is null, a Workout keeps the empty string,
            // because "" is not null and the elvis fallback is never reached.
            BaseText(
                text = (localizableManager?.getLocalizedString(R.string.program) ?: "")
                    .takeIf { type is InProgressType.Workout }
                    ?: localizableManager?.getLocalizedString(R.string.challenge) ?: "",
                modifier = Modifier.padding(end = 12.dp),
                fontSize = 12.sp,
                lineHeight = 12.sp,
            )
            // The weighted spacer pushes the progress bar and the value text to the right edge,
            // however short the label is.
            Spacer(modifier = Modifier.weight(1f))
            // percentage is taken as a 0–100 value and scaled to the 0–1 range the indicator
            // expects. For example, 45 becomes 0.45, so the bar is 45 percent filled.
            LinearProgressIndicator(
                progress = progress.percentage.toFloat() / 100,
                modifier = Modifier
                    .width(80.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(10)),
                color = DefaultColors.success,
                trackColor = DefaultColors.backgroundPrimary,
            )
            // The value is joined to the unit with no space. For example, a value of 3 with unit
            // km shows "3km". Unlike the tablet layout, the value is shown as it is, without first
            // going through toInt().
            BaseText(
                text = progress.value + progress.unit,
                modifier = Modifier.padding(start = 6.dp, end = 20.dp),
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
        // On phones the title may wrap to two lines before it is cut with an ellipsis. The tablet
        // layout allows only one line.
        BaseText(
            text = title,
            modifier = Modifier.padding(end = 12.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
fun HistoryInProgressTabletContent(
    localizableManager: LocalizableManager?,
    type: InProgressType,
    title: String,
    progress: ProgressBo,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // The label is chosen with the same Workout/challenge rule as the phone layout, but in
            // larger type.
            BaseText(
                text = (localizableManager?.getLocalizedString(R.string.program) ?: "")
                    .takeIf { type is InProgressType.Workout }
                    ?: localizableManager?.getLocalizedString(R.string.challenge) ?: "",
                modifier = Modifier.padding(end = 12.dp),
                fontSize = 14.sp,
                lineHeight = 18.sp,
            )
            BaseText(
                text = title,
                modifier = Modifier.padding(end = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
        // Here the label and title column sits on the left, and the weighted spacer pushes a
        // wider, thicker progress bar (200dp by 7dp) to the right.
        Spacer(modifier = Modifier.weight(1f))
        LinearProgressIndicator(
            progress = progress.percentage.toFloat() / 100,
            modifier = Modifier
                .width(200.dp)
                .height(7.dp)
                .clip(RoundedCornerShape(10)),
            color = DefaultColors.success,
            trackColor = DefaultColors.backgroundPrimary,
        )
        // The value goes through toInt() before it is joined to the unit, so the tablet never
        // shows a fractional part. For example, 3 with unit km shows "3km".
        BaseText(
            text = progress.value.toInt().toString() + progress.unit,
            modifier = Modifier.padding(start = 8.dp, end = 20.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp,
        )
    }
}

@Composable
fun InProgressContent(
    isTabletMode: Boolean,
    localizableManager: LocalizableManager?,
    type: InProgressType,
    title: String,
    progress: ProgressBo,
) {
    // This is the only place the phone and tablet content layouts are chosen, so
    // HistoryInProgressItem depends on this one flag both here and for its own heights and gaps.
    if (isTabletMode) {
        HistoryInProgressTabletContent(
            localizableManager = localizableManager,
            type = type,
            title = title,
            progress = progress
        )
    } else {
        HistoryInProgressContent(
            localizableManager = localizableManager,
            type = type,
            title = title,
            progress = progress
        )
    }
}
