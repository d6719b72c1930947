package es.braratra.android.project.wearable.service

import java.time.Duration
import java.time.Instant

/**
 * Provides an update of how long exercise tracking has been active and when the update took place.
 */
data class ActiveDurationUpdate(
    val duration: Duration = Duration.ZERO,
    val timestamp: Instant = Instant.now()
)
