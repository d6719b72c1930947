/*
 * Reads and writes ProductFiltersDto as JSON through Moshi. fromJson loops over the object's keys,
 * maps each to an index through a fixed option table and decodes the value with a per-type adapter
 * built once in the constructor. It then builds the DTO from whatever keys were seen. toJson emits
 * all five keys in a fixed order. Nested objects in values are decoded by the adapter that Moshi
 * supplies for ProductFilterAttributeDto, so this adapter only handles the outer level.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ProductFiltersDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductFiltersDto>() {

    /**
     * The indexes 0 to 4 that selectName returns follow this order and must stay in step with the
     * when branches in fromJson.
     */
    private val options = JsonReader.Options.of("name", "price", "value", "values", "productIds")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableListOfNullableProductFilterAttributeDtoAdapter =
            moshi.adapter<List<ProductFilterAttributeDto?>>(
                    Types.newParameterizedType(
                            List::class.java, ProductFilterAttributeDto::class.java),
                    emptySet(), "values")

    private val nullableListOfLongAdapter =
            moshi.adapter<List<Long>>(
                    Types.newParameterizedType(
                            List::class.java, Long::class.javaObjectType),
                    emptySet(), "productIds")

    /**
     * The capacity 39 equals the result's length: 20 + 1 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
		append("GeneratedJsonAdapter").append('(').append("ProductFiltersDto").append(')') 
	}

    /**
     * A missing key leaves its field null, and a repeated key keeps its last value, since each
     * branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): ProductFiltersDto {
        var name: String? = null
        var price: String? = null
        var value: String? = null
        var values: List<ProductFilterAttributeDto?>? = null
        var productIds: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> price = nullableStringAdapter.fromJson(reader)
                2 -> value = nullableStringAdapter.fromJson(reader)
                3 -> values =
                        nullableListOfNullableProductFilterAttributeDtoAdapter.fromJson(reader)
                4 -> productIds = nullableListOfLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be skipped; otherwise the next selectName
                    // call would find a value where a name is expected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductFiltersDto(
                name = name,
                price = price,
                value = value,
                values = values,
                productIds = productIds,
        )
    }

    /**
     * A null argument throws; nullSafe() wraps the adapter to write JSON null instead. Null fields
     * are still handed to the writer, and under Moshi's default serializeNulls of false the writer
     * drops their keys as well.
     */
    override fun toJson(writer: JsonWriter, value_: ProductFiltersDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("values")
        nullableListOfNullableProductFilterAttributeDtoAdapter.toJson(writer, value_.values)
        writer.name("productIds")
        nullableListOfLongAdapter.toJson(writer, value_.productIds)
        writer.endObject()
    }
}
