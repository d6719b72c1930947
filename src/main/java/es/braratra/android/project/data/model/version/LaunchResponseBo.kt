/*
 * Holds the launch response: version, update text, maintenance text and maintenance flag.
 */
package es.braratra.android.project.data.model.version

data class LaunchResponseBo(
        val version: String,
        val updateContent: String,
        val maintenanceContent: String,
        val isMaintenance: Boolean
)
