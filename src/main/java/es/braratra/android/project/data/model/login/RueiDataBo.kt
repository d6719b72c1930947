/*
 * Bundles five required store and operation strings into one immutable value.
 */
package es.braratra.android.project.data.model.login

data class RueiDataBo(
    val storeLangRUEI: String,
    val storeTypeRUEI: String,
    val operationTypeRUEI: String,
    val operationRUEI: String,
    val storeIdRUEI: String,
)
