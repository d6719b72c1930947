package viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.ProcedenceEnum
import es.braratra.android.project.common.ui.BaseViewModel

/** The simple onboarding: whether its consent banner is due, and the screen's analytics. */
class SimpleOnBoardingViewModel : BaseViewModel() {

    data class UiState(val needToShowBannerDialog: Boolean = false)

    private val _uiState = mutableStateOf(UiState())
    val uiState: State<UiState> get() = _uiState

    val onBoardingHandler = OnBoardingHandler()

    fun setBannerVisible(visible: Boolean) {
        _uiState.value = _uiState.value.copy(needToShowBannerDialog = visible)
    }

    /** Reports the screen shown once each time it becomes visible, and its main button. */
    class OnBoardingHandler {
        private var visible = false

        fun setVisible(visible: Boolean) {
            if (visible && !this.visible) AnalyticsHelper.onBoardingScreenShown(ProcedenceEnum.TRAINING_BASE)
            this.visible = visible
        }

        fun onMainButtonClick() = AnalyticsHelper.onBoardingNextTapped(ProcedenceEnum.TRAINING_BASE)
    }
}
