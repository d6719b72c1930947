package es.braratra.android.project.data.model.appconfig

import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure

/**
 * Information about the running parameters selected by user.
 *
 * @property measure Measure system.
 * @property autoPause Option auto pause.
 * @property gps Gps on or off.
 * @property countDown Option count down.
 * @property countDownType Type of countdown.
 * @property healthCheck Health check on or off (the settings sheet's health row).
 */
data class RunningOption(
    val measure: SystemMeasure,
    val autoPause: Boolean,
    val gps: Boolean,
    val countDown: Boolean,
    val countDownType: CountDownType,
    val healthCheck: Boolean = false,
)
