/*
 * Converts PhoneDto to and from JSON with the keys countryCode and subscriberNumber. Both values
 * are read and written through one shared nullable String adapter. fromJson clears a mask bit for
 * each key it sees. It calls the plain constructor when both keys appeared, or a cached reflective
 * constructor that applies defaults for the missing ones.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class PhoneDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "countryCode",
        "subscriberNumber",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "countryCode",
    )

    /**
     * Cached after the first partial object is read; volatile so the stored reference is visible
     * to all threads.
     */
    @Volatile
    private var constructorRef: Constructor<PhoneDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(PhoneDto)"

    override fun fromJson(reader: JsonReader): PhoneDto {
        var countryCode: String? = null
        var subscriberNumber: String? = null
        // Bits still set mark constructor parameters that keep their default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    // Bit 0 tracks countryCode and bit 1 tracks subscriberNumber; a JSON null
                    // still counts as present.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    subscriberNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. Example: {"countryCode":"34"} leaves
        // 0xfffffffe, so subscriberNumber comes from its default through the reflective
        // constructor.
        if (mask == 0xfffffffc.toInt()) {
            return PhoneDto(
                countryCode = countryCode,
                subscriberNumber = subscriberNumber,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PhoneDto> = this.constructorRef ?:
                PhoneDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which parameters to replace with defaults, and null
            // fills the marker parameter.
            return localConstructor.newInstance(
                countryCode,
                subscriberNumber,
                mask,
                null
            )
        }
    }

    /**
     * Both keys are always written; null values are then kept or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PhoneDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("subscriberNumber")
        nullableStringAdapter.toJson(writer, value.subscriberNumber)
        writer.endObject()
    }
}
