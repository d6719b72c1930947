package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.sportTrack.SportTrackBo

private class RunningViewComposable(
    private val sportTrack: SportTrackBo?,
    private val localizableManager: LocalizableManager,
    private val currentViewType: Int,
    private val onClick: () -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The incoming flags are ignored; RunningView is composed again with the captured changed
     * value, its lowest bit set (a composable lambda runs as a function of the composer and flags).
     */
    override fun invoke(composer: Composer?, flags: Int) {
        val runningView: @Composable () -> Unit = { RunningView(currentViewType, localizableManager, sportTrack, onClick) }
        @Suppress("UNCHECKED_CAST")
        (runningView as (Composer?, Int) -> Unit)(composer, changed or 1)
    }
}
