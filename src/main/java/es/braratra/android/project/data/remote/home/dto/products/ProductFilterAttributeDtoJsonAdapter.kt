/*
 * Converts ProductFilterAttributeDto to and from JSON with Moshi. fromJson walks the object's
 * keys, matches each against a fixed option table and hands the value to a field-type adapter
 * fetched once from the Moshi instance when the adapter is built. toJson writes the same three
 * keys in a fixed order. Both string fields share one adapter, and the product ID list has its
 * own.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ProductFilterAttributeDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ProductFilterAttributeDto>() {

    /**
     * The order here sets the indexes selectName returns (0 name, 1 value, 2 productIds), which
     * must match the when branches in fromJson; reordering one without the other puts values into
     * the wrong fields.
     */
    private val options = JsonReader.Options.of("name", "value", "productIds")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    /**
     * The element type is the boxed java.lang.Long, as the List<Long?> field needs.
     */
    private val nullableListOfNullableLongAdapter =
            moshi.adapter<List<Long?>>(
                    Types.newParameterizedType(
                            List::class.java, Long::class.javaObjectType),
                    emptySet(), "productIds")

    /**
     * The capacity 47 is the exact length of the result: 20 + 1 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
		append("GeneratedJsonAdapter").append('(').append("ProductFilterAttributeDto").append(')') 
	}

    /**
     * A key absent from the JSON leaves its field null, and a repeated key keeps its last value,
     * since each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): ProductFilterAttributeDto {
        var name: String? = null
        var value: String? = null
        var productIds: List<Long?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                2 -> productIds = nullableListOfNullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductFilterAttributeDto(
                name = name,
                value = value,
                productIds = productIds,
        )
    }

    /**
     * A null DTO throws here; wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ProductFilterAttributeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("productIds")
        nullableListOfNullableLongAdapter.toJson(writer, value_.productIds)
        writer.endObject()
    }
}
