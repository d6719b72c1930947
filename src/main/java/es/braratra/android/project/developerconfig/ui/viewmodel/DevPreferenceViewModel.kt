package es.braratra.android.project.developerconfig.ui.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** The developer environment screen's view model: the screen reads and writes the session itself. */
class DevPreferenceViewModel : BaseViewModel()
