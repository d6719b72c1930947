/*
 * Reads and writes UserDto as a JSON object with five keys. fromJson walks the object, matches
 * each key to its index in options and passes the value to the matching nullable child adapter. It
 * then builds a UserDto from whatever it found. toJson emits the same keys in the same order.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto>() {
    /**
     * Indices 0 to 4 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identity", "email", "firstName", "lastName", "userLanguage")
    private val nullableIdentityDtoAdapter: JsonAdapter<IdentityDto?> = moshi.adapter(IdentityDto::class.java, setOf(), "identity")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "email")
    /**
     * javaObjectType selects the boxed Integer, so a JSON null becomes a null Int instead of
     * failing as a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "userLanguage")

    override fun fromJson(reader: JsonReader): UserDto {
        var identity: IdentityDto? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var userLanguage: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identity = nullableIdentityDtoAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                4 -> userLanguage = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are consumed and ignored, and parsing continues with the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so absent keys stay null; for example, {"userLanguage":3} yields
        // userLanguage 3 with every other field null.
        return UserDto(
            identity = identity,
            email = email,
            firstName = firstName,
            lastName = lastName,
            userLanguage = userLanguage
        )
    }

    override fun toJson(writer: JsonWriter, value: UserDto?) {
        // A null value throws here instead of writing JSON null; callers that need null output
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identity")
        nullableIdentityDtoAdapter.toJson(writer, value.identity)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("userLanguage")
        nullableIntAdapter.toJson(writer, value.userLanguage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserDto)"
}
