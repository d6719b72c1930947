package es.braratra.android.project.flashTrainings.adapter

import es.braratra.android.project.data.model.stores.CollectionBo

/** A collection chip of the flash trainings feed was tapped. */
interface CollectionClickListener {
	fun onCollectionClick(bo: CollectionBo)
}
