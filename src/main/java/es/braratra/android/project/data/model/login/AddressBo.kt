/*
 * Immutable record of one address, with contact, location and personal fields. Every property is
 * non-null, so each must be supplied when it is built, and the data class compares and copies by
 * all of them.
 */
package es.braratra.android.project.data.model.login

data class AddressBo(
    val stateCode: String,
    val countryName: String,
    val addressName: String,
    val stateName: String,
    val zipCode: String,
    val addressLines: List<String>,
    val invoice: String,
    val countryCode: String,
    val dropType: String,
    val replaceBilling: Boolean,
    val latitude: String,
    val city: String,
    val phones: List<PhoneBo>,
    val preferred: Boolean,
    val id: String,
    val gender: String,
    val addressType: String,
    val longitude: String,
    val birthdate: String,
    val primaryAddress: Boolean,
    val firstName: String,
    val email: String,
    val municipality: String,
    val colony: String,
    val lastName: String,
    val isCompany: Boolean,
) {
    companion object {
        /**
         * Being const, this value is inlined at compile time wherever AddressBo.MAIN_ADDRESS is
         * read.
         */
        const val MAIN_ADDRESS = "SB"
    }
}
