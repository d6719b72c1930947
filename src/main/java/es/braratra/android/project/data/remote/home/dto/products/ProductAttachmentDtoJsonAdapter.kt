/*
 * Converts a product attachment to and from a JSON object with the keys name, type and path, in
 * the shape of a Moshi-generated adapter. Reading gathers each known key into a local variable,
 * skips unknown keys and builds the object only after the closing brace. A missing key therefore
 * stays null, and a repeated key keeps its last value. Writing emits the three names in a fixed
 * order.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [ProductAttachmentDto]
 */
class ProductAttachmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductAttachmentDto>() {
    /**
     * The position of each name here sets the index that selectName returns below: 0 for name, 1
     * for type, 2 for path.
     */
    private val options = JsonReader.Options.of("name", "type", "path")
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name"
    )

    override fun toString() = "GeneratedJsonAdapter(ProductAttachmentDto)"

    override fun fromJson(reader: JsonReader): ProductAttachmentDto {
        var name: String? = null
        var type: String? = null
        var path: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> path = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductAttachmentDto(
            name = name,
            type = type,
            path = path
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductAttachmentDto?) {
        if (value_ == null) {
            // Only a non-null value can be written; nullable callers must wrap this adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }
}
