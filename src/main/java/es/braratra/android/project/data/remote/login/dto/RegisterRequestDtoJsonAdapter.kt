/*
 * Converts RegisterRequestDto to and from JSON with Moshi. fromJson walks the object's keys and
 * matches each one against options by position. It reads the value with one of the per-type
 * delegate adapters built once in the constructor, then clears that property's bit in a mask. When
 * the mask shows all nine keys read, fromJson calls the primary constructor. Any other mask goes
 * through the cached Kotlin defaults constructor, so absent properties get their declared
 * defaults. toJson writes all nine keys in a fixed order.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class RegisterRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterRequestDto>() {
    /**
     * The position of each name here is the index selectName returns; it must stay in step with
     * the when branches in fromJson and with the bit each branch clears (position n clears bit 1
     * shl n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "email", "emailConfirm", "password", "passwordConfirm", "primaryAddress",
        "privacyPolicyAccepted", "rememberMe", "newsletter", "code"
    )
    /**
     * Shared by email, emailConfirm, password, passwordConfirm and newsletter, all of which accept
     * a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")
    private val nullableAddressDtoAdapter: JsonAdapter<AddressDto?> =
        moshi.adapter(AddressDto::class.java, emptySet(), "primaryAddress")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "privacyPolicyAccepted")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rememberMe")
    /**
     * Used only for code; a JSON null for code is rejected in fromJson through Util.unexpectedNull
     * rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<RegisterRequestDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegisterRequestDto)"
    }

    override fun fromJson(reader: JsonReader): RegisterRequestDto {
        reader.beginObject()
        // Bit mask of properties still missing from the JSON; a cleared bit means the value was read
        var index = -1
        var email: String? = null;
        var emailConfirm: String? = null;
        var password: String? = null
        var passwordConfirm: String? = null;
        var primaryAddress: AddressDto? = null;
        var privacyPolicyAccepted: Boolean? = null
        var rememberMe: Int = 0;
        var newsletter: String? = null;
        var code: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: skip both its name and its value so the reader lands on the
                    // next key, and continue without touching the mask.
                    reader.skipName();
                    reader.skipValue();
                    continue
                }

                0 -> {
                    email = nullableStringAdapter.fromJson(reader);
                    index = index and 1.inv()
                }

                1 -> {
                    emailConfirm = nullableStringAdapter.fromJson(reader);
                    index = index and 2.inv()
                }

                2 -> {
                    password = nullableStringAdapter.fromJson(reader);
                    index = index and 4.inv()
                }

                3 -> {
                    passwordConfirm = nullableStringAdapter.fromJson(reader);
                    index = index and 8.inv()
                }

                4 -> {
                    primaryAddress = nullableAddressDtoAdapter.fromJson(reader);
                    index = index and 16.inv()
                }

                5 -> {
                    privacyPolicyAccepted = nullableBooleanAdapter.fromJson(reader);
                    index = index and 32.inv()
                }

                6 -> {
                    // rememberMe is a primitive Int, so an explicit JSON null throws instead of
                    // leaving 0, while an omitted key keeps bit 64 set and yields the default 0.
                    rememberMe = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rememberMe", "rememberMe", reader

                    );
                    index = index and 64.inv()
                }

                7 -> {
                    newsletter = nullableStringAdapter.fromJson(reader);
                    index = index and 128.inv()
                }

                8 -> {
                    // An explicit null throws here, while an absent key leaves bit 256 set so the
                    // defaults constructor supplies "".
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader);
                    index = index and 256.inv()
                }
            }
        }
        reader.endObject()
        // index starts at -1 with all bits set; reading all nine keys clears bits 0 to 8, leaving
        // 0x1FF.inv(), which is 0xfffffe00. If code is absent, bit 8 stays set, index becomes
        // 0xffffff00, and the else branch runs.
        return if (index == 0xfffffe00.toInt()) {
            // Every key was read, and bit 256 is cleared only after stringAdapter returned
            // non-null, so code!! cannot fail here.
            RegisterRequestDto(
                email,
                emailConfirm,
                password,
                passwordConfirm,
                primaryAddress,
                privacyPolicyAccepted,
                rememberMe,
                newsletter,
                code!!
            )
        } else {
            // Some properties are missing: use the synthetic defaults constructor
            val localConstructor = constructorRef ?: RegisterRequestDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                AddressDto::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also {
                    constructorRef = it
                }
            // The locals go in by position, followed by the mask and a null marker. For each bit
            // still set, the constructor ignores the passed value and uses the declared default,
            // so a missing privacyPolicyAccepted becomes false and a missing newsletter becomes ""
            // rather than null.
            localConstructor.newInstance(
                email,
                emailConfirm,
                password,
                passwordConfirm,
                primaryAddress,
                privacyPolicyAccepted,
                rememberMe,
                newsletter,
                code,
                index,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RegisterRequestDto?) {
        // A null value throws; nullable use goes through nullSafe(). Null properties are still
        // named, and whether they appear in the output depends on the writer's serializeNulls
        // setting.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("emailConfirm")
        nullableStringAdapter.toJson(writer, value.emailConfirm)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("passwordConfirm")
        nullableStringAdapter.toJson(writer, value.passwordConfirm)
        writer.name("primaryAddress")
        nullableAddressDtoAdapter.toJson(writer, value.primaryAddress)
        writer.name("privacyPolicyAccepted")
        nullableBooleanAdapter.toJson(writer, value.privacyPolicyAccepted)
        writer.name("rememberMe")
        intAdapter.toJson(writer, value.rememberMe)
        writer.name("newsletter")
        nullableStringAdapter.toJson(writer, value.newsletter)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
