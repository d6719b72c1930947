/*
 * Converts a media entry between JSON and its five fields, reading keys in any order and writing
 * them as idMedia, format, clazz, timestamp, extraInfo. Two text fields share one String adapter
 * and two numeric fields share one Long adapter. extraInfo goes to the adapter Moshi provides for
 * its own type, so nested parsing happens there.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class XMediaInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<XMediaInfoDto>() {
    /**
     * The position of each name is its branch number in fromJson, so inserting a name means
     * renumbering every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("idMedia", "format", "clazz", "timestamp", "extraInfo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "idMedia")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "format")
    private val nullableXMediaExtraInfoDtoAdapter: JsonAdapter<XMediaExtraInfoDto?> =
        moshi.adapter<XMediaExtraInfoDto?>(XMediaExtraInfoDto::class.java, emptySet(), "extraInfo")

    override fun fromJson(reader: JsonReader): XMediaInfoDto {
        var idMedia: String? = null
        var format: Long? = null
        var clazz: Long? = null
        var timestamp: String? = null
        var extraInfo: XMediaExtraInfoDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idMedia = nullableStringAdapter.fromJson(reader)
                1 -> format = nullableLongAdapter.fromJson(reader)
                // clazz reuses the format adapter, so it follows the same rules: a JSON null gives
                // null, and a non-integer value throws.
                2 -> clazz = nullableLongAdapter.fromJson(reader)
                // The timestamp is kept as the text that was read; no date parsing happens here.
                3 -> timestamp = nullableStringAdapter.fromJson(reader)
                4 -> extraInfo = nullableXMediaExtraInfoDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return XMediaInfoDto(
            idMedia = idMedia,
            format = format,
            clazz = clazz,
            timestamp = timestamp,
            extraInfo = extraInfo
        )
    }

    override fun toJson(writer: JsonWriter, value_: XMediaInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property name is written even when its value is null; whether it survives to the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("idMedia")
        nullableStringAdapter.toJson(writer, value_.idMedia)
        writer.name("format")
        nullableLongAdapter.toJson(writer, value_.format)
        writer.name("clazz")
        nullableLongAdapter.toJson(writer, value_.clazz)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("extraInfo")
        nullableXMediaExtraInfoDtoAdapter.toJson(writer, value_.extraInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(XMediaInfoDto)"
}
