/*
 * Draws one entry of a day-based history list: a day number, a rounded card holding an icon or a
 * distance badge, and a text block. HistoryDayItem builds the outer row, sizes everything from
 * isTabletMode, and insets it by top and bottom offsets that readTopOffset and readBottomOffset
 * derive from the item's index, the last visible index and the list state. InformationTexts then
 * picks one of four text layouts from the tablet flag and the completed flag. Completed layouts
 * show a label from getEndedLabel, and the others show time and duration through
 * HistoryDayItemTimeSection.
 */
package es.braratra.android.project.myactivity.presentation.composable.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseAsyncImage
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonfeatures.helpers.MeasureHelper
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.history.HistoryItemTypeEnum
import es.braratra.android.project.myactivity.presentation.composable.item.util.readBottomOffset
import es.braratra.android.project.myactivity.presentation.composable.item.util.readTopOffset
import theme.DefaultColors

/**
 * Renders one history entry. The icon slot tries a remote image URL first, then a drawable
 * resource, then a distance badge. If none of these applies, the slot stays empty and the texts
 * start right after the card padding. The Spacers before and after the row are emitted as siblings
 * of the row, so the caller's layout decides how they stack.
 */
@Composable
fun HistoryDayItem(
    currentIndex: Int,
    title: String,
    mustHaveAnInitialSpace: Boolean,
    isTabletMode: Boolean,
    lazyListState: LazyListState,
    lastVisibleItemIndex: Int,
    localizableManager: LocalizableManager?,
    modifier: Modifier = Modifier,
    firstSubtitle: String? = null,
    secondSubtitle: String? = null,
    bottomInfo: String? = null,
    numberOfTheDay: String = "",
    iconUrl: String? = null,
    iconIdRes: Int? = null,
    distance: Int? = null,
    iconDescription: String = "",
    iconBackgroundColor: Color = DefaultColors.iconBackground,
    rowBackgroundColor: Color = DefaultColors.rowBackground,
    isCompleted: Boolean = false,
    type: HistoryItemTypeEnum? = null,
    onItemClicked: () -> Unit,
) {
    // Reused below as the corner radius of the card shape, so tablet cards get 70dp corners and
    // phone cards 40dp.
    val circleSize = if (isTabletMode) {
        70.dp
    } else {
        40.dp
    }
    val rowShape = RoundedCornerShape(circleSize)

    // A running challenge that carries a distance skips both icon branches and falls through to
    // the distance badge, even when an icon URL or drawable is given.
    val shouldHideIcon = type == HistoryItemTypeEnum.RUNNING_CHALLENGE && distance != null

    // Both offsets are read through property delegation from the helpers, using the same index
    // inputs, and feed only the padding in finalModifier.
    val topLineOffset by readTopOffset(currentIndex, lastVisibleItemIndex, lazyListState)
    val bottomLineOffset by readBottomOffset(currentIndex, lastVisibleItemIndex, lazyListState)

    // Adds 8dp above the item only when the caller asks for it, for example for the first entry of
    // a group.
    if (mustHaveAnInitialSpace) {
        Spacer(modifier = Modifier.height(8.dp))
    }

    // Fixed total height of the entry. Because padding comes after height in finalModifier, the
    // line offsets are taken from inside these 88dp or 104dp rather than added to them, and the
    // clickable area is the inset region.
    val itemHeight = if (isTabletMode) {
        104.dp
    } else {
        88.dp
    }

    // The values read from the list state are applied on top of the item height
    val finalModifier = modifier.height(itemHeight).padding(top = topLineOffset, bottom = bottomLineOffset)
        .clickable { onItemClicked() }

    Row(
        modifier = finalModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leading gap, then the day number in a square box: 18dp with 14sp text on phones, 28dp
        // with 20sp on tablets.
        Spacer(modifier = Modifier.width(16.dp))
        BaseText(
            text = numberOfTheDay,
            modifier = Modifier.size(if (isTabletMode) 28.dp else 18.dp),
            fontSize = if (isTabletMode) 20.sp else 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = if (isTabletMode) 20.sp else 14.sp,
        )
        Spacer(modifier = Modifier.width(18.dp))

        // The card takes all remaining width. It is clipped to the rounded shape first, so the
        // rectangular background follows the corners. The completed border is drawn with the same
        // shape before the 12dp inner padding, so it sits on the card edge.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(rowShape)
                .background(rowBackgroundColor, RectangleShape)
                .then(
                    if (isCompleted) {
                        Modifier.border(1.dp, DefaultColors.completedBorder, rowShape)
                    } else {
                        Modifier
                    }
                )
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty URL counts as no URL here, so it falls back to iconIdRes or the distance
            // badge.
            if (!iconUrl.isNullOrEmpty() && !shouldHideIcon) {
                // The placeholder drawable is painted under the loaded image inside the same
                // clipped 64dp or 80dp circle. It stays visible until the image draws over it.
                BaseAsyncImage(
                    model = iconUrl,
                    modifier = Modifier
                        .size(if (isTabletMode) 80.dp else 64.dp)
                        .clip(RoundedCornerShape(70.dp))
                        .paint(
                            painterResource(R.drawable.default_placeholder),
                            contentScale = ContentScale.Crop,
                        ),
                    contentDescription = iconDescription,
                    contentScale = ContentScale.Crop,
                )
            } else if (iconIdRes != null && !shouldHideIcon) {
                // A local icon is shown at 20dp, centred on a circle filled with
                // iconBackgroundColor.
                Box(
                    modifier = Modifier
                        .size(if (isTabletMode) 80.dp else 64.dp)
                        .clip(CircleShape)
                        .background(iconBackgroundColor, RectangleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(iconIdRes),
                        contentDescription = iconDescription,
                        modifier = Modifier.size(20.dp),
                    )
                }
            } else if (distance != null) {
                // The raw distance is divided by 1000 for metric and multiplied by the fixed
                // factor otherwise. For example, 2500 gives 2.5 under metric and about 1.553
                // otherwise.
                val distanceFloat = if (MeasureHelper.getSystemMeasure() is SystemMeasure.Metric) {
                    distance / 1000f
                } else {
                    distance * 0.0006213712f
                }
                // The badge is fixed at 64dp on both phones and tablets, unlike the 80dp tablet
                // icon circles above.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(iconBackgroundColor, RectangleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Values of 100 or more are truncated to an integer and formatted with the
                    // ot_num_km or ot_num_mi string. For example, 123456 under metric becomes
                    // 123.456 and is printed as 123. Smaller values pass the float itself to the
                    // measure_distance_format string.
                    val localDistance = if (distanceFloat >= 100f) {
                        // This badge builds its own LocalizableManager from the current context
                        // and does not use the localizableManager parameter.
                        val localizableManager = LocalizableManager(LocalContext.current)
                        val km = if (MeasureHelper.getSystemMeasure() is SystemMeasure.Metric) {
                            localizableManager.getLocalizedString(R.string.ot_num_km).toString()
                        } else {
                            localizableManager.getLocalizedString(R.string.ot_num_mi).toString()
                        }
                        String.format(km, distanceFloat.toInt())
                    } else {
                        LocalContext.current.getString(
                            if (MeasureHelper.getSystemMeasure() is SystemMeasure.Metric) R.string.measure_distance_format_metric
                            else R.string.measure_distance_format_imperial, distanceFloat
                        )
                    }
                    BaseText(
                        text = localDistance,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 16.sp,
                    )
                }
            }
            // Gap between the icon slot and the texts. It is emitted even when the icon slot is
            // empty.
            Spacer(modifier = Modifier.width(if (isTabletMode) 32.dp else 16.dp))
            InformationTexts(
                title = title,
                isTabletMode = isTabletMode,
                localizableManager = localizableManager,
                firstSubtitle = firstSubtitle,
                secondSubtitle = secondSubtitle,
                bottomInfo = bottomInfo,
                isCompleted = isCompleted,
                type = type,
            )
        }
        Spacer(modifier = Modifier.width(if (isTabletMode) 20.dp else 16.dp))
    }
    // Trailing 8dp below every entry, independent of mustHaveAnInitialSpace.
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Emits its texts and spacers straight into the caller's layout with no container of its own, so
 * the horizontal spacers only take effect inside a Row. A null time still renders as an empty text
 * followed by its spacer.
 */
@Composable
fun HistoryDayItemTimeSection(
    time: String?,
    duration: String?,
    isTabletMode: Boolean,
) {
    BaseText(
        text = time ?: "",
        color = DefaultColors.timeText,
        fontSize = if (isTabletMode) 14.sp else 12.sp,
        lineHeight = if (isTabletMode) 26.sp else 20.sp,
    )
    Spacer(modifier = Modifier.width(if (isTabletMode) 10.dp else 8.dp))
    // The dot separator and the duration appear only together. A null duration leaves only the
    // time and one spacer.
    if (duration != null) {
        val dot = stringResource(R.string.dot)
        // The dot uses a larger font than its neighbours. Font padding is turned off so its line
        // box stays close to the glyph.
        BaseText(
            text = dot,
            color = DefaultColors.timeText,
            fontSize = if (isTabletMode) 24.sp else 20.sp,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
        Spacer(modifier = Modifier.width(if (isTabletMode) 10.dp else 8.dp))
        BaseText(
            text = duration,
            color = DefaultColors.timeText,
            fontSize = if (isTabletMode) 14.sp else 12.sp,
            lineHeight = if (isTabletMode) 26.sp else 20.sp,
        )
    }
}

@Composable
fun InformationTexts(
    title: String,
    isTabletMode: Boolean,
    localizableManager: LocalizableManager?,
    firstSubtitle: String?,
    secondSubtitle: String?,
    bottomInfo: String?,
    isCompleted: Boolean,
    type: HistoryItemTypeEnum?,
) {
    // Four layouts are chosen from tablet mode and the completed flag. Completed entries ignore
    // the subtitles and bottomInfo and show the ended label instead.
    if (!isTabletMode) {
        if (isCompleted) {
            CompletedItemInfoForMobile(
                title = title,
                type = type,
                localizableManager = localizableManager,
            )
        } else {
            NotCompletedItemInfoForMobile(
                title = title,
                firstSubtitle = firstSubtitle,
                secondSubtitle = secondSubtitle,
                bottomInfo = bottomInfo,
            )
        }
    } else {
        if (isCompleted) {
            CompletedItemInfoForTablet(
                title = title,
                type = type,
                localizableManager = localizableManager,
            )
        } else {
            NotCompletedItemInfoForTablet(
                title = title,
                firstSubtitle = firstSubtitle,
                secondSubtitle = secondSubtitle,
                bottomInfo = bottomInfo,
            )
        }
    }
}

/**
 * Puts the title (up to two lines) on the left. The weighted spacer pushes the ended label to the
 * right edge, leaving a 32dp trailing gap.
 */
@Composable
fun CompletedItemInfoForTablet(
    title: String,
    type: HistoryItemTypeEnum?,
    localizableManager: LocalizableManager?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        BaseText(
            text = title,
            modifier = Modifier.padding(end = 12.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.weight(1f))
        BaseText(
            text = getEndedLabel(type, localizableManager),
            fontSize = 14.sp,
            lineHeight = 18.sp,
        )
        Spacer(modifier = Modifier.width(32.dp))
    }
}

/**
 * Stacks the title and the optional bottomInfo on the left. The weighted spacer pushes the time
 * section to the right, with the same 32dp trailing gap as the completed tablet layout.
 */
@Composable
fun NotCompletedItemInfoForTablet(
    title: String,
    firstSubtitle: String?,
    secondSubtitle: String?,
    bottomInfo: String?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            BaseText(
                text = title,
                modifier = Modifier.padding(end = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // The 8dp gap is added only with bottomInfo, so a title-only column stays centred in
            // the row.
            if (bottomInfo != null) {
                Spacer(modifier = Modifier.height(8.dp))
                BaseText(
                    text = bottomInfo,
                    modifier = Modifier.padding(end = 12.dp),
                    fontSize = 14.sp,
                    lineHeight = 12.sp,
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))
        HistoryDayItemTimeSection(
            time = firstSubtitle,
            duration = secondSubtitle,
            isTabletMode = true,
        )
        Spacer(modifier = Modifier.width(32.dp))
    }
}

/**
 * Puts the title, the time row and the optional bottomInfo in one column. This keeps up to three
 * text rows inside the fixed item height.
 */
@Composable
fun NotCompletedItemInfoForMobile(
    title: String,
    firstSubtitle: String?,
    secondSubtitle: String?,
    bottomInfo: String?,
) {
    Column {
        // With bottomInfo present the title is limited to one line, so three single lines share
        // the column. Without it the title may take two lines.
        BaseText(
            text = title,
            modifier = Modifier.padding(end = 12.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (bottomInfo != null) 1 else 2,
        )

        Spacer(modifier = Modifier.height(1.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The time section is wrapped in a Row so its horizontal spacers and dot lay out side
            // by side.
            HistoryDayItemTimeSection(firstSubtitle, secondSubtitle, false)
        }

        if (bottomInfo != null) {
            Spacer(modifier = Modifier.height(1.dp))
            BaseText(
                text = bottomInfo,
                modifier = Modifier.padding(end = 12.dp),
                fontSize = 12.sp,
                lineHeight = 12.sp,
            )
        }
    }
}

/**
 * Shows the ended label above the title, the reverse of the tablet layout, which puts the title
 * first and the label at the far right.
 */
@Composable
fun CompletedItemInfoForMobile(
    title: String,
    type: HistoryItemTypeEnum?,
    localizableManager: LocalizableManager?,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        BaseText(
            text = getEndedLabel(type, localizableManager),
            modifier = Modifier.padding(end = 12.dp),
            fontSize = 12.sp,
            lineHeight = 12.sp,
            maxLines = 1,
        )

        Spacer(modifier = Modifier.height(4.dp))

        BaseText(
            text = title,
            modifier = Modifier.padding(end = 12.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp,
            maxLines = 2,
        )
    }
}

/**
 * Resolves the ended label for an entry type. A null manager, a null type or any type other than
 * the four matched ones returns an empty string. Zero marks the no-string case, so
 * getLocalizedString is only called with a real resource id.
 */
fun getEndedLabel(type: HistoryItemTypeEnum?, localizableManager: LocalizableManager?): String {
    return localizableManager?.let { manager ->
        val stringId = when (type) {
            HistoryItemTypeEnum.ATTENDED_EVENT -> R.string.ot_event_ended
            HistoryItemTypeEnum.WORKOUT -> R.string.ot_workout_ended
            // Both challenge kinds share one label, so a running challenge reads the same as a
            // plain challenge once completed.
            HistoryItemTypeEnum.CHALLENGE, HistoryItemTypeEnum.RUNNING_CHALLENGE -> R.string.ot_challenge_ended
            else -> 0
        }
        if (stringId != 0) manager.getLocalizedString(stringId) else ""
    } ?: ""
}
