package countdown

import es.braratra.android.project.data.model.appconfig.CountDownType

/** A countdown length list in the running settings: the label of each length and the pick. */
interface CountDownListener {
    fun format(item: CountDownType): String
    fun onSelected(item: CountDownType)
}
