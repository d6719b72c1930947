/*
 * Pairs a flag for whether the user exists with a RueiDataBo value in one immutable record.
 */
package es.braratra.android.project.data.model.login

data class ExistingUserBo(
    val userExists: Boolean,
    val rueiData: RueiDataBo
)
