package es.braratra.android.project.commonfeatures.usecases

import android.content.Context

/** Deletes downloaded classes (their files and records) from the device; true when done. */
interface RemoveVideosFromLocalUseCase {

	suspend fun execute(context: Context?, classIds: List<String>?): Boolean
}
