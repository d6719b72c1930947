/*
 * Keeps the running options while the settings sheet edits them, and writes them back to the
 * session only when save is called. Until then, changes to runningOption stay in memory.
 */
package es.braratra.android.project.commonfeatures.viewmodel

import androidx.lifecycle.MutableLiveData
import session.SessionHolder
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.appconfig.RunningOption
import session.SessionDataSource

/** The running settings sheet: the options being edited, stored in the session on save. */
class SettingsViewModel(override val sessionDataSource: SessionDataSource) : BaseViewModel() {

    /**
     * This is read once, at construction, from the injected session, not from the companion's
     * default SessionHolder.session.
     */
    var runningOption: RunningOption = initialRunningOption(sessionDataSource)

    val runningOptionLiveData = MutableLiveData<RunningOption>()

    /**
     * Writes measure, auto-pause, countdown and countdown type, then calls onSaved synchronously.
     * The gps value is not stored, and runningOptionLiveData is not updated here.
     */
    fun save(onSaved: () -> Unit) {
        runningOption.let {
            sessionDataSource.setSystemMeasure(it.measure)
            sessionDataSource.setRunningAutoStop(it.autoPause)
            sessionDataSource.setCountDownActive(it.countDown)
            sessionDataSource.setCountDownType(it.countDownType.code)
        }
        onSaved()
    }

    companion object {
        /** The options as stored in the session. */
        fun initialRunningOption(session: SessionDataSource = SessionHolder.session) = RunningOption(
            measure = session.getSystemMeasure(),
            autoPause = session.isRunningAutoStop(),
            gps = true,
            countDown = session.isCountDownActive(),
            countDownType = session.getCountDownType(),
        )
    }
}
