/*
 * Moshi adapter that reads and writes ExistingUserDto as a two-key JSON object. fromJson records
 * which keys were seen in a bit mask. When both keys appear it builds the object directly;
 * otherwise it calls the default-arguments constructor found by reflection and caches it for later
 * calls. toJson writes both keys in a fixed order.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ExistingUserDto].
 */
class ExistingUserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExistingUserDto>() {

    /**
     * Index 0 (userExists) maps to bit 0 and index 1 (rueiData) to bit 1; the when branches and
     * the mask constants depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userExists", "rueiData")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "userExists")

    private val nullableRueiDataDtoAdapter: JsonAdapter<RueiDataDto?> =
        moshi.adapter(RueiDataDto::class.java, emptySet(), "rueiData")

    /**
     * Cached on first use; volatile so a stored constructor is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExistingUserDto>? = null

    override fun fromJson(reader: JsonReader): ExistingUserDto {
        var userExists: Boolean? = null
        var rueiData: RueiDataDto? = null
        // A cleared bit marks a field that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userExists = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    rueiData = nullableRueiDataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 is 0xFFFFFFFC, with bits 0 and 1 cleared, a value reached only when both keys
        // appeared. Example: JSON with only userExists leaves mask0 at -2, so the reflective path
        // runs and rueiData gets its declared default of null.
        if (mask0 == -4) {
            return ExistingUserDto(
                userExists = userExists,
                rueiData = rueiData
            )
        }
        val constructor: Constructor<ExistingUserDto> = this.constructorRef
            ?: ExistingUserDto::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, RueiDataDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 tells the synthetic constructor which parameters to default, and the null fills
        // the marker slot.
        return constructor.newInstance(userExists, rueiData, mask0, null)
    }

    /**
     * A null value throws, so writing null needs a nullSafe() wrapper; otherwise both keys are
     * written even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: ExistingUserDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("userExists")
        nullableBooleanAdapter.toJson(writer, value.userExists)
        writer.name("rueiData")
        nullableRueiDataDtoAdapter.toJson(writer, value.rueiData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExistingUserDto)"
}
