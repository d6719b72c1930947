/*
 * Immutable value of three family strings; data class equality compares all three fields.
 */
package es.braratra.android.project.data.model.home.products

data class ProductFamilyInfoBo(
    val familyId: String,
    val familyCode: String,
    val familyName: String
)
