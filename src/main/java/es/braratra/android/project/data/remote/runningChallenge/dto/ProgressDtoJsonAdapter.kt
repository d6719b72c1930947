/*
 * Reads and writes the four-key progress JSON object as ProgressDto with Moshi's streaming reader
 * and writer. fromJson sends each key through the options table into a local variable and builds
 * the DTO at the end. toJson writes the same keys in the same order.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressDto>() {
    /**
     * selectName returns a key's index here, from 0 for percentage to 3 for total, or -1 when the
     * key is not in the list, so the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("percentage", "value", "unit", "total"))

    /**
     * The boxed Double type lets a JSON null decode to null, where Moshi's primitive double
     * adapter would throw.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "percentage")


    /**
     * The same adapter reads and writes value, unit and total.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "value")




    override fun fromJson(reader: JsonReader): ProgressDto {
        var percentage: Double? = null
        var value: String? = null
        var unit: String? = null
        var total: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // For an unknown key, both the name and its value are discarded so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> percentage = this.nullableDoubleAdapter.fromJson(reader)
                1 -> value = this.nullableStringAdapter.fromJson(reader)
                2 -> unit = this.nullableStringAdapter.fromJson(reader)
                3 -> total = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return ProgressDto(percentage, value, unit, total)
    }

    override fun toJson(writer: JsonWriter, value_: ProgressDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage")
        this.nullableDoubleAdapter.toJson(writer, value_.percentage)
        writer.name("value")
        this.nullableStringAdapter.toJson(writer, value_.value)
        writer.name("unit")
        this.nullableStringAdapter.toJson(writer, value_.unit)
        writer.name("total")
        this.nullableStringAdapter.toJson(writer, value_.total)
        writer.endObject()
    }


    override fun toString(): String {
        // Capacity 33 is the exact text length: 20 for GeneratedJsonAdapter, 2 for the parentheses
        // and 11 for ProgressDto.
        return StringBuilder(33).append("GeneratedJsonAdapter(ProgressDto)").toString()
    }
}
