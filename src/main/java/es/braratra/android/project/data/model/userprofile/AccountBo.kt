/*
 * User account profile with consent flags; only id and emailAddress can be reassigned.
 */
package es.braratra.android.project.data.model.userprofile

data class AccountBo(
	var id: String = NO_ID,
	val fullName: String,
	var emailAddress: String,
	val dateOfBirth: Long,
	val locality: String,
	val communicationsAgreed: Boolean,
	val privacyPolicyAgreed: Boolean,
	val createdAt: String
) {

    companion object {
        /**
         * Default id used when the constructor is given none.
         */
        const val NO_ID = "-1"
        const val NO_BIRTH_DATE = -1L
    }
}
