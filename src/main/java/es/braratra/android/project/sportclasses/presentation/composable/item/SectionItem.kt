/*
 * Renders one section: a bold header row with the module title and an optional underlined link at
 * the row's far end, then a 16 dp gap, then the caller's content. A tap on that link hands the
 * whole module to the training listener. No other part of the section is clickable. The link text
 * comes from the localizable manager.
 */
package es.braratra.android.project.sportclasses.presentation.composable.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import training.TrainingClassesListener
import theme.DefaultColors

@Composable
fun SectionItem(
    manager: LocalizableManager?,
    module: TrainingClassModuleBo,
    showPagination: Boolean,
    trainingListener: TrainingClassesListener,
    content: @Composable () -> Unit
) {
    // Remembered with the title as key, so the header follows whichever module is currently shown.
    val title = remember(module.title) { module.title }
    Column(
        modifier = Modifier,
        Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BaseText(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )

            if (showPagination) {
                // The weighted spacer takes all leftover width in the row, which pushes the link
                // to the right edge. Without pagination, the title stands alone at the start.
                Spacer(Modifier.weight(1f))
                // With a null manager, the link shows no text but keeps its click handler.
                BaseText(
                    text = manager?.getLocalizedString(R.string.ot_show_all_gym) ?: "",
                    modifier = Modifier.drawBehind {
                        // The underline is drawn by hand: a 1 dp line, 2 sp above the bottom of
                        // the text's bounds, spanning its full measured width. For example, if the
                        // text box is 40 px tall and 2 sp is 6 px, the line sits at y = 34.
                        val strokeWidthPx = 1.dp.toPx()
                        val verticalOffset = size.height - 2.sp.toPx()
                        drawLine(
                            color = DefaultColors.underlineColor,
                            start = Offset(x = 0f, y = verticalOffset),
                            end = Offset(x = size.width, y = verticalOffset),
                            strokeWidth = strokeWidthPx
                        )
                    }.clickable {
                        // Passing the module lets the listener tell which section's link was
                        // tapped.
                        trainingListener.onItemClicked(module)
                    },
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
            }
        }

        // This gap separates the header from the content, whether or not the link is shown.
        Spacer(Modifier.height(16.dp))

        content()
    }
}
