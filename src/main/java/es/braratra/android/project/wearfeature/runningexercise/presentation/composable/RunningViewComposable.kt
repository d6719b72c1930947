package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
     * The incoming flags are ignored; the captured changed value, with its lowest bit set, goes
     * through updateChangedFlags to runningView.
     */
    override fun invoke(composer: Composer?, flags: Int) {
        runningView(
            currentViewType,
            updateChangedFlags(changed or 1),
            composer,
            localizableManager,
            sportTrack,
            onClick
        )
    }
}
