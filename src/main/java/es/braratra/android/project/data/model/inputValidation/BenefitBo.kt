/*
 * Immutable benefit record combining an id and name with a tag list and nested DetailedInfoBo
 * details.
 */
package es.braratra.android.project.data.model.inputValidation

data class BenefitBo( val id: String,
                      val subtype: String,
                      val name: String,
                      val tags: List<String>,
                      val detailedInfo: DetailedInfoBo)
