package androidx.compose.foundation.lazy

import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.remote.version.dto.LaunchResponseDto

/** The app's launch-response mapper (kept under the name its callers use). */
object f_2 {

    /** The server's launch answer; missing texts are empty and a missing flag is no maintenance. */
    @JvmStatic
    fun g(dto: LaunchResponseDto): LaunchResponseBo = LaunchResponseBo(
        version = dto.version.orEmpty(),
        updateContent = dto.updateContent.orEmpty(),
        maintenanceContent = dto.maintenanceContent.orEmpty(),
        isMaintenance = dto.maintenanceGeneric ?: false
    )
}
