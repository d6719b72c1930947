/*
 * Converts AccountDto to and from JSON objects. fromJson reads keys in any order, matches each
 * against options by index and hands its value to a string or boolean adapter taken from the Moshi
 * instance at construction. toJson writes all eight keys in one fixed order. Only id is required:
 * a JSON null for it, or its absence, makes reading fail, while any other absent field stays null.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class AccountDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountDto>() {
    /**
     * Positions in this list are the indices selectName returns, so reordering these names means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "fullName", "emailAddress", "dateOfBirth",
        "locality", "communicationsAgreed", "privacyPolicyAgreed", "createdAt")

    /**
     * Non-null adapter for id; the two other adapters accept JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "fullName")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "communicationsAgreed")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AccountDto").append(')')
    }

    /**
     * Unknown keys are skipped, and a key repeated in the input keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AccountDto {
        var id: String? = null
        var fullName: String? = null
        var emailAddress: String? = null
        var dateOfBirth: String? = null
        var locality: String? = null
        var communicationsAgreed: Boolean? = null
        var privacyPolicyAgreed: Boolean? = null
        var createdAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its whole value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null id fails here, where it is read, instead of at construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> fullName = nullableStringAdapter.fromJson(reader)
                2 -> emailAddress = nullableStringAdapter.fromJson(reader)
                3 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                4 -> locality = nullableStringAdapter.fromJson(reader)
                5 -> communicationsAgreed = nullableBooleanAdapter.fromJson(reader)
                6 -> privacyPolicyAgreed = nullableBooleanAdapter.fromJson(reader)
                7 -> createdAt = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // A missing id key leaves the local null and fails here; for example {"fullName":"A"}
        // throws, while {"id":"7"} yields an account with every other field null.
        return AccountDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            fullName = fullName,
            emailAddress = emailAddress,
            dateOfBirth = dateOfBirth,
            locality = locality,
            communicationsAgreed = communicationsAgreed,
            privacyPolicyAgreed = privacyPolicyAgreed,
            createdAt = createdAt
        )
    }

    /**
     * Every property is written, null ones included, through the same adapters used for reading,
     * so the key names match those in options.
     */
    override fun toJson(writer: JsonWriter, dto: AccountDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, dto.id)
        writer.name("fullName")
        nullableStringAdapter.toJson(writer, dto.fullName)
        writer.name("emailAddress")
        nullableStringAdapter.toJson(writer, dto.emailAddress)
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, dto.dateOfBirth)
        writer.name("locality")
        nullableStringAdapter.toJson(writer, dto.locality)
        writer.name("communicationsAgreed")
        nullableBooleanAdapter.toJson(writer, dto.communicationsAgreed)
        writer.name("privacyPolicyAgreed")
        nullableBooleanAdapter.toJson(writer, dto.privacyPolicyAgreed)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, dto.createdAt)
        writer.endObject()
    }
}
