package es.braratra.android.project.commonfeatures.usecases

import android.content.Context

/** Deletes downloaded classes from the device; true when they were removed. */
interface RemoveVideosFromLocalUseCase {
	suspend operator fun invoke(context: Context, classIds: List<String>?): Boolean
}
