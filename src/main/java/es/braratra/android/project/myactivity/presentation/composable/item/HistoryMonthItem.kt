/*
 * Draws one month heading row in the activity history: a full-width white box with the month text
 * left-aligned at a 16 dp inset. The hasItems flag chooses between a prominent style with extra
 * space above and a smaller style in the secondary text color.
 */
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import es.braratra.android.project.common.composable.BaseText

import theme.DefaultColors

@Composable
fun HistoryMonthItem(month: String, hasItems: Boolean = true) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            // With hasItems true (the default), the heading gets an 8 dp gap above and 20 sp bold
            // text. Otherwise it sits flush at the top in 13 sp text in the secondary color.
            if (hasItems) {
                Spacer(modifier = Modifier.height(8.dp))
                BaseText(
                    text = month,
                    modifier = Modifier.padding(start = 16.dp),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp
                )
            } else {
                BaseText(
                    text = month,
                    modifier = Modifier.padding(start = 16.dp),
                    color = DefaultColors.secondaryText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 14.sp
                )
            }
            // This 8 dp gap is outside the branch, so both styles end with it.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
