/*
 * A suspending invoke takes an id and returns one Boolean Resource directly.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource

interface DeleteClassItemUseCase {
	suspend operator fun invoke(id: String): Resource<Boolean>
}
