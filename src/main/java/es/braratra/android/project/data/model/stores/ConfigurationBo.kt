/*
 * Plain name-value pair of strings, with generated equality, copy and toString.
 */
package es.braratra.android.project.data.model.stores

data class ConfigurationBo(
    val name: String,
    val value: String
)
