package es.braratra.android.project.myactivity.presentation.composable.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.p_2
import androidx.compose.ui.text.font.u_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import es.braratra.android.project.common.composable.BaseText

import colors.DefaultColors

/**
 * hasItems picks the style: true gives 20sp text with 8dp above and below, false gives smaller
 * 13sp text in the secondary colour with no space above.
 */
@Composable
fun HistoryMonthItem(month: String, hasItems: Boolean = true) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.c),
        contentAlignment = Alignment.c
    ) {
        Column(horizontalAlignment = Alignment.l) {
            if (hasItems) {
                Spacer(modifier = Modifier.height(8.dp))
                BaseText(
                    text = month,
                    modifier = Modifier.padding(start = 16.dp),
                    textSize = 20.sp,
                    fontFamily = u_2.E,
                    lineHeight = 22.sp
                )
            } else {
                BaseText(
                    text = month,
                    modifier = Modifier.padding(start = 16.dp),
                    textColor = DefaultColors.secondaryText,
                    textSize = 13.sp,
                    fontWeight = p_2(1),
                    fontFamily = u_2.E,
                    lineHeight = 14.sp
                )
            }
            // This bottom spacer applies in both branches, so every month header ends with 8dp of
            // space.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
