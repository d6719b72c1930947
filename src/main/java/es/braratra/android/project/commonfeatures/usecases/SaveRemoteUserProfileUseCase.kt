/*
 * Takes a UserProfileBo, an optional context and uri, and an updateAddress flag, then suspends and
 * returns a Resource of UserProfileBo.
 */
package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import android.net.Uri
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.Resource

interface SaveRemoteUserProfileUseCase {
	suspend operator fun invoke(userProfile: UserProfileBo, context: Context?, uri: Uri?, updateAddress: Boolean): Resource<UserProfileBo>
}
