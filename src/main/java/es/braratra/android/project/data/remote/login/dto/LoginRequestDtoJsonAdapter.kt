/*
 * Converts LoginRequestDto to and from a JSON object with the keys email, password and rememberMe,
 * using Moshi. fromJson reads the keys in any order into locals and records in a bit mask which
 * optional fields appeared. It then builds the object through the plain constructor when both
 * optional fields appeared. Otherwise it uses a reflective constructor that fills the absent
 * fields with their defaults. toJson writes the three keys in a fixed order, and the only mutable
 * state is the cached reflective constructor.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class LoginRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginRequestDto>() {
    /**
     * The key order fixes the indexes selectName returns: 0 is email, 1 is password and 2 is
     * rememberMe.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "email",
        "password",
        "rememberMe",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "email",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "password",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "rememberMe",
    )

    /**
     * Looked up the first time a partial object is read, then reused; volatile so a reference
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<LoginRequestDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(LoginRequestDto)"

    override fun fromJson(reader: JsonReader): LoginRequestDto {
        var email: String? = null
        var password: String? = null
        var rememberMe: Int? = null
        // Bits still set mark constructor parameters that keep their default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                // An explicit null for email fails here; an absent email fails later with
                // missingProperty, when the object is built.
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1. An explicit JSON null also clears it, so null is passed rather
                    // than the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    rememberMe = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff9 only when bits 1 and 2 were both cleared, meaning password and
        // rememberMe were both present. Example: {"email":"a","password":"b"} leaves 0xfffffffd,
        // so the reflective path runs and rememberMe takes its default.
        if (mask == 0xfffffff9.toInt()) {
            return LoginRequestDto(
                email= email ?: throw Util.missingProperty("email", "email", reader),
                password = password,
                rememberMe = rememberMe,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LoginRequestDto> = this.constructorRef ?:
                LoginRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing mask and null marker select the constructor that applies the default
            // for each parameter whose bit is still set; email is still required on this path.
            return localConstructor.newInstance(
                email ?: throw Util.missingProperty("email", "email", reader),
                password,
                rememberMe,
                mask,
                null
            )
        }
    }

    /**
     * Null password or rememberMe values are written or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: LoginRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("rememberMe")
        nullableIntAdapter.toJson(writer, value.rememberMe)
        writer.endObject()
    }
}
