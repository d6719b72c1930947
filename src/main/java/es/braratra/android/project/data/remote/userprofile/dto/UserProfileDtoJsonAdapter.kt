/*
 * Converts UserProfileDto to and from JSON, using the wire names onboardingForm, imageUrl and
 * ticketValidator for three properties whose Kotlin names differ. Adapters for each value type are
 * fetched from Moshi once and shared between fields of the same type. fromJson reads keys in any
 * order into locals and records in a bit mask whether imageUrl appeared. If it did, the primary
 * constructor is called; otherwise a cached reflective constructor lets Kotlin apply the default
 * for imageBytes. toJson writes all eleven keys in a fixed order.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import es.braratra.android.project.data.remote.onboarding.dto.QuestionDto

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

internal class UserProfileDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProfileDto>() {
    /**
     * Index order is the contract with the when in fromJson: imageUrl sits at position 6, which is
     * why bit 6 (0x40) of the mask marks it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "account",
            "notificationsConfig",
            "onboardingForm",
            "gender",
            "height",
            "weight",
            "imageUrl",
            "metricSystem",
            "languageCode",
            "healthCheck",
            "ticketValidator",
        )

    private val nullableAccountDtoAdapter: JsonAdapter<AccountDto?> =
        moshi.adapter(
            AccountDto::class.java,
            emptySet(),
            "account",
        )

    private val nullableNotificationsConfigDtoAdapter: JsonAdapter<NotificationsConfigDto?> =
        moshi.adapter(
            NotificationsConfigDto::class.java,
            emptySet(),
            "notificationsConfig",
        )

    /**
     * Types.newParameterizedType builds the List<QuestionDto> type at runtime, so Moshi picks an
     * adapter that decodes each element as QuestionDto rather than treating it as a raw List.
     */
    private val nullableListOfQuestionDtoAdapter: JsonAdapter<List<QuestionDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, QuestionDto::class.java),
            emptySet(),
            "questions",
        )

    /**
     * Shared by gender, imageUrl and languageCode; the name passed here is only the first of those
     * properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "gender",
        )

    /**
     * Shared by height and weight.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "height",
        )

    /**
     * Shared by metricSystem, healthCheck and ticketValidator.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "metricSystem",
        )

    override fun toString(): String = "GeneratedJsonAdapter(UserProfileDto)"

    @Volatile
    private var constructorRef: Constructor<UserProfileDto>? = null

    override fun fromJson(reader: JsonReader): UserProfileDto {
        var account: AccountDto? = null
        var notificationsConfig: NotificationsConfigDto? = null
        var questions: List<QuestionDto>? = null
        var gender: String? = null
        var height: Int? = null
        var weight: Int? = null
        var imageBytes: String? = null
        var metricSystem: Boolean? = null
        var languageCode: String? = null
        var healthCheck: Boolean? = null
        var ticketValidator: Boolean? = null
        // Starts with every bit set, and a set bit for a parameter that has a default tells the
        // synthetic constructor to use that default. Only bit 6, for imageBytes, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> account = nullableAccountDtoAdapter.fromJson(reader)
                1 -> notificationsConfig = nullableNotificationsConfigDtoAdapter.fromJson(reader)
                2 -> questions = nullableListOfQuestionDtoAdapter.fromJson(reader)
                3 -> gender = nullableStringAdapter.fromJson(reader)
                4 -> height = nullableIntAdapter.fromJson(reader)
                5 -> weight = nullableIntAdapter.fromJson(reader)
                6 -> {
                    imageBytes = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit imageUrl
                    // null is passed through as given rather than replaced by the default.
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> metricSystem = nullableBooleanAdapter.fromJson(reader)
                8 -> languageCode = nullableStringAdapter.fromJson(reader)
                9 -> healthCheck = nullableBooleanAdapter.fromJson(reader)
                10 -> ticketValidator = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked example: -1 is 0xffffffff, and clearing 0x40 gives 0xffffffbf, so this test is
        // true exactly when imageUrl was read. Missing keys other than imageUrl simply stay null
        // on either path.
        if (mask0 == 0xffffffbf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserProfileDto(
                account,
                notificationsConfig,
                questions,
                gender,
                height,
                weight,
                imageBytes,
                metricSystem,
                languageCode,
                healthCheck,
                ticketValidator,
            )
        } else {
            // Reflectively invoke the synthetic constructor, which takes a DefaultConstructorMarker
            // parameter last
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserProfileDto> =
                this.constructorRef ?: UserProfileDto::class.java
                    .getDeclaredConstructor(
                        AccountDto::class.java,
                        NotificationsConfigDto::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // Arguments follow the parameter list above: the eleven fields in declaration order,
            // then the mask for the int slot and null for the marker slot. Changing the DTO's
            // property order or types means updating both lists together.
            return localConstructor.newInstance(
                account,
                notificationsConfig,
                questions,
                gender,
                height,
                weight,
                imageBytes,
                metricSystem,
                languageCode,
                healthCheck,
                ticketValidator,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserProfileDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are read by their Kotlin names but written under the wire names from the
        // options list, so this output reads back through fromJson.
        writer.beginObject()
        writer.name("account")
        nullableAccountDtoAdapter.toJson(writer, value_.account)
        writer.name("notificationsConfig")
        nullableNotificationsConfigDtoAdapter.toJson(writer, value_.notificationsConfig)
        writer.name("onboardingForm")
        nullableListOfQuestionDtoAdapter.toJson(writer, value_.questions)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("weight")
        nullableIntAdapter.toJson(writer, value_.weight)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageBytes)
        writer.name("metricSystem")
        nullableBooleanAdapter.toJson(writer, value_.metricSystem)
        writer.name("languageCode")
        nullableStringAdapter.toJson(writer, value_.languageCode)
        writer.name("healthCheck")
        nullableBooleanAdapter.toJson(writer, value_.healthCheck)
        writer.name("ticketValidator")
        nullableBooleanAdapter.toJson(writer, value_.userWithTicketValidator)
        writer.endObject()
    }
}
