package es.braratra.android.project.common.ui

import androidx.lifecycle.LifecycleOwner
import es.braratra.android.project.data.model.running.RunningLocationBo

/** A camera move asked of a map screen: centre on [location] at [zoom], for [owner]. */
class CameraMove(val owner: LifecycleOwner, val location: RunningLocationBo, val zoom: Float)
