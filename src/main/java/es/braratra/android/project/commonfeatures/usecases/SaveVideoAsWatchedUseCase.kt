/*
 * Takes class, unit and video ids; the Boolean Resource it returns may itself be null.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource

interface SaveVideoAsWatchedUseCase {
	suspend operator fun invoke(classId: String, unitId: String, videoId: String): Resource<Boolean>?
}
