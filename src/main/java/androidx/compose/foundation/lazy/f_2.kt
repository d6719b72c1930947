package androidx.compose.foundation.lazy

import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.remote.version.dto.LaunchResponseDto

/** The program's launch response mapper: absent texts become empty, absent maintenance false. */
object f_2 {
	fun g(dto: LaunchResponseDto): LaunchResponseBo = LaunchResponseBo(
		version = dto.version.orEmpty(),
		updateContent = dto.updateContent.orEmpty(),
		maintenanceContent = dto.maintenanceContent.orEmpty(),
		isMaintenance = dto.maintenanceGeneric == true,
	)
}
