package units

import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure

/** A measure system list in the running settings: the label of each system and the pick. */
interface MeasureListener {
    fun format(measure: SystemMeasure): String
    fun onSelected(measure: SystemMeasure)
}
