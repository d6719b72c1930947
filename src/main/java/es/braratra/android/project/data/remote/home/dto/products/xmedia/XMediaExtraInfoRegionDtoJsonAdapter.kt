/*
 * Reads and writes a region entry as a JSON object, handing the area and link values to the Moshi
 * adapters for their own types. fromJson walks the object key by key and builds the entry only
 * once the closing brace is read, while toJson writes both keys in a fixed order, area then link.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class XMediaExtraInfoRegionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<XMediaExtraInfoRegionDto>() {
    /**
     * The position of each name is the index selectName returns, so 0 must stay area and 1 link to
     * match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("area", "link")

    private val nullableXMediaExtraInfoRegionAreaDtoAdapter: JsonAdapter<XMediaExtraInfoRegionAreaDto?> =
        moshi.adapter<XMediaExtraInfoRegionAreaDto?>(XMediaExtraInfoRegionAreaDto::class.java, emptySet(), "area")
    private val nullableXMediaExtraInfoRegionLinkDtoAdapter: JsonAdapter<XMediaExtraInfoRegionLinkDto?> =
        moshi.adapter<XMediaExtraInfoRegionLinkDto?>(XMediaExtraInfoRegionLinkDto::class.java, emptySet(), "link")

    override fun fromJson(reader: JsonReader): XMediaExtraInfoRegionDto {
        var area: XMediaExtraInfoRegionAreaDto? = null
        var link: XMediaExtraInfoRegionLinkDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, and a missing key leaves its
            // variable null.
            when (reader.selectName(options)) {
                0 -> area = nullableXMediaExtraInfoRegionAreaDtoAdapter.fromJson(reader)
                1 -> link = nullableXMediaExtraInfoRegionLinkDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, which is why skipName comes
                    // first; skipValue then drops the value with any nested content.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return XMediaExtraInfoRegionDto(
            area = area,
            link = link
        )
    }

    override fun toJson(writer: JsonWriter, value_: XMediaExtraInfoRegionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("area")
        nullableXMediaExtraInfoRegionAreaDtoAdapter.toJson(writer, value_.area)
        writer.name("link")
        nullableXMediaExtraInfoRegionLinkDtoAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(XMediaExtraInfoRegionDto)"
}
