/*
 * Groups the id, code and name of a product's sub-family.
 */
package es.braratra.android.project.data.model.home.products

data class ProductSubFamilyInfoBo(
    val subFamilyId: String,
    val subFamilyCode: String,
    val subFamilyName: String
)
