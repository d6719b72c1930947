/*
 * Describes a user whose fields all have defaults, so UserBo() builds an empty user.
 */
package es.braratra.android.project.data.model.login

data class UserBo(
    val userId: Long = NO_ID,
    val personalizationId: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val userLanguage: Int = 0,
) {
    companion object {
        /**
         * Default userId, marking that no id was given.
         */
        const val NO_ID: Long = -1
    }
}
