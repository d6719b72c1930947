/*
 * Contract for the app's launch response. It suspends, needs a Context and wraps the result in a
 * Resource.
 */
package es.braratra.android.project.launcher.domain

import android.content.Context
import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.repository.util.Resource

interface GetLaunchResponseUseCase {
	suspend operator fun invoke(context: Context): Resource<LaunchResponseBo>
}
