/*
 * Plays a countdown Lottie animation before an exercise and reports when it is over, either
 * because it reached its end or because the user tapped it. The view model's animationState
 * carries a shouldAnimate flag that both the tap handler and the end-of-animation check read and
 * clear before calling onFinishAnimation, so whichever happens first reports the finish.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearfeature.runningexercise.presentation.state.PrepareExerciseState
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewmodel.PrepareExerciseViewModel
import kotlin.NoWhenBranchMatchedException

@Composable
fun PrepareExerciseScreen(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    sportType: SportActivityTypes,
    onStartAnimation: () -> Unit,
    onFinishAnimation: (SportActivityTypes) -> Unit,
    viewModel: PrepareExerciseViewModel = viewModel(factory = getViewModelFactory())
) {
    val uiState: PrepareExerciseState = viewModel.animationState.value
    // Count-down type order: 3, 5 and 10 seconds
    val animationRes = when (viewModel.countDownProvider.getCountDownType().ordinal) {
        0 -> R.raw.wear_count_down_3_sec
        1 -> R.raw.wear_count_down_5_sec
        2 -> R.raw.wear_count_down_10_sec
        else -> throw NoWhenBranchMatchedException()
    }
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    // Progress runs from 0 to 1 while the loaded composition plays.
    val progress by animateLottieCompositionAsState(composition.value)

    // Keyed on Unit, so onStartAnimation runs only when the screen first enters composition.
    LaunchedEffect(Unit) {
        onStartAnimation()
    }

    LottieAnimation(
        composition = composition.value,
        progress = progress,
        modifier = Modifier.clickable {
            // uiState is the snapshot read in this composition.
            if (uiState.shouldAnimate) {
                viewModel.animationState.value = viewModel.animationState.value.copy(shouldAnimate = false)
                onFinishAnimation(sportType)
            }
        }
    )

    // A progress of exactly 1f means the animation played to its last frame.
    if (progress == 1f && uiState.shouldAnimate) {
        viewModel.animationState.value = viewModel.animationState.value.copy(shouldAnimate = false)
        // The callback is launched as an effect instead of being called directly from the
        // composable body.
        LaunchedEffect(Unit) {
            onFinishAnimation(sportType)
        }
    }
}
