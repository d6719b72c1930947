/*
 * A suspending call takes a url string and returns a flow of Boolean Resource results.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface SaveNewsletterUseCase {
	suspend fun saveNewsletter(url: String): Flow<Resource<Boolean>>
}
