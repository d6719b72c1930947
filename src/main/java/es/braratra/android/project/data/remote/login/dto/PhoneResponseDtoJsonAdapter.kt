/*
 * Reads and writes PhoneResponseDto as a JSON object with a single optional key, subscriberNumber.
 * fromJson records in a mask whether the key appeared. It uses the primary constructor when the
 * key appeared and a cached reflective defaults constructor when it did not. Any other keys are
 * ignored.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class PhoneResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriberNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subscriberNumber")

    /**
     * Filled on the first input that lacks subscriberNumber and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<PhoneResponseDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(PhoneResponseDto)"

    override fun fromJson(reader: JsonReader): PhoneResponseDto {
        var subscriberNumber: String? = null
        // Bits still set mark constructor parameters that keep their default value.
        var mask = -1
        reader.beginObject()
        // Repeated subscriberNumber keys overwrite each other, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscriberNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is used. Example: {} keeps the mask at -1 and goes to the reflective path,
        // while {"subscriberNumber":null} clears the bit and builds directly with null.
        if (mask == 0xfffffffe.toInt()) {
            return PhoneResponseDto(
                subscriberNumber = subscriberNumber,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PhoneResponseDto> = this.constructorRef ?:
                PhoneResponseDto::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The argument order must match the looked-up signature: value, mask, then marker.
            return localConstructor.newInstance(
                subscriberNumber,
                mask,
                null
            )
        }
    }

    /**
     * Writes subscriberNumber even when it is null; whether it then appears depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PhoneResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriberNumber")
        nullableStringAdapter.toJson(writer, value.subscriberNumber)
        writer.endObject()
    }
}
