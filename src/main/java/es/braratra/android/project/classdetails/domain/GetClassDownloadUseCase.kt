/*
 * Declares a suspend lookup of one class's download state by its id.
 */
package es.braratra.android.project.classdetails.domain

import classdownload.ClassDownloadResult

interface GetClassDownloadUseCase {
    suspend operator fun invoke(classId: String): ClassDownloadResult
}
