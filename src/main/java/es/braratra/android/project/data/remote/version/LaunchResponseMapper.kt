package es.braratra.android.project.data.remote.version

import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.remote.version.dto.LaunchResponseDto

/** The app's launch-response mapper. */
object LaunchResponseMapper {

    /** The server's launch answer; missing texts are empty and a missing flag is no maintenance. */
    @JvmStatic
    fun toBo(dto: LaunchResponseDto): LaunchResponseBo = LaunchResponseBo(
        version = dto.version.orEmpty(),
        updateContent = dto.updateContent.orEmpty(),
        maintenanceContent = dto.maintenanceContent.orEmpty(),
        isMaintenance = dto.maintenanceGeneric ?: false
    )
}
