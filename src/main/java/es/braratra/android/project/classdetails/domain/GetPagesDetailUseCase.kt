/*
 * Declares a suspend load of a class's page detail by class id, returned wrapped in a Resource.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.repository.util.Resource

interface GetPagesDetailUseCase {
	suspend operator fun invoke(classId: String): Resource<PageBo>
}
