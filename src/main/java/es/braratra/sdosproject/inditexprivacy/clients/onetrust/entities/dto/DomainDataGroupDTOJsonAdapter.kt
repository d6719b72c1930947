/*
 * Reads and writes DomainDataGroupDTO as a JSON object with Moshi; these are the elements of the
 * Groups list in DomainDataDTO. Six keys map to six properties. The five string keys share a
 * single nullable string adapter, and FirstPartyCookies goes to a list adapter whose elements are
 * FirstPartyCookieDTO. Reading accepts keys in any order and ignores unknown ones, while writing
 * emits the six names in declaration order.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST")
internal class DomainDataGroupDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DomainDataGroupDTO>() {

    /**
     * Positions 0 to 5 correspond to the when branches in fromJson. For example, the key Status
     * yields 4 and lands in status, while a key such as groupid, which differs only in case,
     * yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "GroupId", "CustomGroupId", "GroupName", "Type", "Status",
        "FirstPartyCookies"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Built from a parameterized List of FirstPartyCookieDTO type, so Moshi can supply an element
     * adapter for each cookie object.
     */
    private val nullableListOfFirstPartyCookieDTOAdapter:
            JsonAdapter<List<FirstPartyCookieDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FirstPartyCookieDTO::class.java
            ),
            emptySet(), "firstPartyCookies"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(${"DomainDataGroupDTO"})"

    override fun fromJson(reader: JsonReader): DomainDataGroupDTO {
        // Each local starts null, so a group missing any of the six keys still builds, with that
        // property null.
        var id: String? = null
        var customId: String? = null
        var name: String? = null
        var type: String? = null
        var status: String? = null
        var firstPartyCookies: List<FirstPartyCookieDTO>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(
                    reader
                )
                1 -> customId =
                    nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(
                    reader
                )
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> status = nullableStringAdapter.fromJson(reader)
                5 -> firstPartyCookies =
                    nullableListOfFirstPartyCookieDTOAdapter.fromJson(
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DomainDataGroupDTO(id, customId, name, type, status, firstPartyCookies)
    }

    override fun toJson(writer: JsonWriter, value_: DomainDataGroupDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("GroupId")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("CustomGroupId")
        nullableStringAdapter.toJson(writer, value_.customId)
        writer.name("GroupName")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("Type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("Status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("FirstPartyCookies")
        nullableListOfFirstPartyCookieDTOAdapter.toJson(writer, value_.firstPartyCookies)
        writer.endObject()
    }
}
