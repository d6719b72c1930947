package es.braratra.android.project.myactivity.presentation.composable.item

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import es.braratra.android.project.common.composable.BaseText

/** The header of a past year in the history; the first row of the list gets no space above it. */
@Composable
fun HistoryYearItem(index: Int, year: String) {
    if (index > 0) {
        Spacer(modifier = Modifier.height(16.dp))
    }
    BaseText(
        text = year,
        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 30.sp,
    )
}
