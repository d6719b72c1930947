/*
 * Pairs a list of per-sport class statistics with one running summary.
 */
package es.braratra.android.project.data.model.statistics

data class StatisticStatsBo(
    val classStats: List<ClassSportStatisticsBo>,
    val runningStats: RunningStatisticsBo,
)
