package modules

import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo

/** A CMS module of the "for you" tab got its container (the view with [containerId]) for its page. */
interface ModuleListener {
	fun onModuleBound(item: TrainingClassModuleBo, containerId: Int)
}
