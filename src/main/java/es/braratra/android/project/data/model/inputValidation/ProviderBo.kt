/*
 * Immutable value pairing a provider's name and description with its AddressBo.
 */
package es.braratra.android.project.data.model.inputValidation

data class ProviderBo(
    val name: String,
    val description: String,
    val address: AddressBo
)
