/*
 * Immutable language record: numeric id, display names, two codes and a right-to-left flag.
 */
package es.braratra.android.project.data.model.stores

data class LanguageBo(
    val id: Long,
    val name: String,
    val countryName: String,
    val code: String,
    val localCode: String,
    val localeName: String,
    val isRTL: Boolean
)
