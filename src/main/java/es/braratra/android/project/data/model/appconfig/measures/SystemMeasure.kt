/*
 * Sealed pair Metric or Imperial, each carrying an integer code, built by factories from a code or
 * a boolean.
 */
package es.braratra.android.project.data.model.appconfig.measures

sealed class SystemMeasure(val code: Int) {
    class Metric : SystemMeasure((METRIC)) // = 0
    class Imperial : SystemMeasure(IMPERIAL) // = 1

    companion object {
        private const val METRIC = 0
        private const val IMPERIAL = 1

        /**
         * Any code other than METRIC, unknown values included, yields Imperial.
         */
        fun newInstance(code: Int): SystemMeasure {
            return if (code == METRIC) Metric() else Imperial()
        }

        fun newInstance(isMetric: Boolean): SystemMeasure {
            return if (isMetric) Metric() else Imperial()
        }

        fun SystemMeasure.isMetric(): Boolean = this is Metric
    }
}
