/*
 * Converts DomainDataDTO to and from a JSON object with Moshi, mapping the keys Groups and
 * ConsentModel onto its two properties. Reading walks the object once: each key is matched against
 * a prebuilt options table, and the value is handed to a nested adapter that the Moshi instance
 * supplied at construction. Group lists go through a list adapter whose elements are
 * DomainDataGroupDTO, so each group in turn pulls in its cookie list. Writing emits both names in
 * a fixed order, whatever order the input had.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST")
internal class DomainDataDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DomainDataDTO>() {

    /**
     * The index order here is what the when branches in fromJson match on: 0 is Groups and 1 is
     * ConsentModel. Reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Groups", "ConsentModel"
    )

    private val nullableListOfDomainDataGroupDTOAdapter: JsonAdapter<List<DomainDataGroupDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DomainDataGroupDTO::class.java
            ),
            emptySet(), "groups"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "consentModel")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"DomainDataDTO"})"

    override fun fromJson(reader: JsonReader): DomainDataDTO {
        // A key absent from the input leaves its variable null, so the DTO still builds. A key
        // seen twice keeps its last value.
        var groups: List<DomainDataGroupDTO>? = null
        var consentModel: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> groups =
                    nullableListOfDomainDataGroupDTOAdapter.fromJson(
                        reader
                    )
                1 -> consentModel =
                    nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DomainDataDTO(groups, consentModel)
    }

    override fun toJson(writer: JsonWriter, value_: DomainDataDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Groups")
        nullableListOfDomainDataGroupDTOAdapter.toJson(writer, value_.groups)
        writer.name("ConsentModel")
        nullableStringAdapter.toJson(writer, value_.consentModel)
        writer.endObject()
    }
}
