/*
 * Shows the summary of a running goal on a Wear screen: the distance with a unit label, the heart
 * rate with a label and heart icon, and the duration. Every value is read from a nullable
 * RunningGoalBo through orZero, so a null goal or field shows as zero. The screen closes itself
 * through onDismiss, either from a five-second timer or from a tap anywhere on the column. Both
 * paths call the same callback.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import utils.heartRateText
import utils.orZero
import utils.toRunningTime
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.TimeText
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.utils.fillMaxHorizontalRectangle
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.data.model.running.RunningGoalBo
import kotlinx.coroutines.delay
import theme.baseTextStyle
import theme.fillGrey

@Composable
fun RunningFeedbackScreen(
    runningGoal: RunningGoalBo?,
    localizableManager: LocalizableManager,
    onDismiss: () -> Unit
) {
    // The context is used only by heartRateText, which takes a Context; the other labels are
    // resolved through localizableManager.
    val context = LocalContext.current

    // Keyed on Unit, this effect starts once when the screen enters composition, and recomposition
    // does not restart it. Leaving composition cancels the delay before onDismiss runs.
    LaunchedEffect(Unit) {
        delay(5000) // auto-dismiss after 5 seconds
        onDismiss()
    }

    TimeText()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onDismiss() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The unit label follows the distance. A distance of 10 or more, for example 12,
            // selects R.string.km. Anything below 10, including zero from a null goal, selects
            // R.string.kilometers.
            WearBaseText(
                text = localizableManager.getLocalizedString(
                    if (runningGoal?.distance.orZero() >= 10) {
                        R.string.km
                    } else {
                        R.string.kilometers
                    }
                ).uppercase(),
                style = baseTextStyle,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The distance is printed with toString, so its format is the type's default. The 18dp
            // offset moves only where the 88sp digits are drawn; the row keeps its measured
            // height.
            WearBaseText(
                text = runningGoal?.distance.orZero().toString(),
                style = baseTextStyle,
                fontWeight = FontWeight.Bold,
                fontSize = 88.sp,
                modifier = Modifier.padding(vertical = 0.dp).offset(y = 18.dp)
            )
        }
        HorizontalDivider()
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing ppm becomes zero before heartRateText builds the displayed text.
            WearBaseText(
                text = heartRateText(context, runningGoal?.ppm.orZero()),
                style = baseTextStyle,
                fontWeight = FontWeight.Bold,
                fontSize = 32.sp
            )
            Spacer(modifier = Modifier.width(5.dp))
            // The negative offsets, -5dp here and -10dp on the icon, raise the label and icon
            // relative to the number. Offset moves drawing only, so the spacer widths and the row
            // size are unchanged.
            WearBaseText(
                text = localizableManager.getLocalizedString(R.string.lpm).uppercase(),
                style = baseTextStyle,
                fontSize = 16.sp,
                modifier = Modifier.padding(vertical = 0.dp).offset(y = (-5).dp)
            )
            Spacer(modifier = Modifier.width(5.dp))
            // A null contentDescription leaves the icon unannounced by accessibility services.
            Image(
                modifier = Modifier.offset(y = (-10).dp).size(13.dp),
                painter = painterResource(R.drawable.ic_heart_filled),
                contentDescription = null,
            )
        }
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxHorizontalRectangle(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing duration becomes zero, and toRunningTime turns it into the displayed time
            // text.
            WearBaseText(
                text = runningGoal?.duration.orZero().toRunningTime(),
                style = baseTextStyle,
                fontWeight = FontWeight.Bold,
                color = fillGrey,
                fontSize = 32.sp
            )
            // Because this spacer comes after the only text, it adds 5dp of trailing space inside
            // the row.
            Spacer(modifier = Modifier.width(5.dp))
        }
    }
}
