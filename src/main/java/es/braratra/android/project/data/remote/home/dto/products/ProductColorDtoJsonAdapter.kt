/*
 * Converts between JSON objects and ProductColorDto with Moshi's streaming reader and writer. The
 * constructor takes one nested adapter per field type from the given Moshi instance. fromJson
 * matches each key against a fixed name table and passes the value to the matching adapter. toJson
 * writes the same five keys in table order. Every field is nullable, so a missing key just leaves
 * null.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductColorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductColorDto>() {
    /**
     * selectName returns a position in this table, and the when in fromJson branches on it, so
     * reordering or inserting a name means renumbering those branches. The JSON key joinLifeInfo
     * fills the joinLife property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sizes", "image", "joinLifeInfo")

    /**
     * id and name both use this adapter because they share the same type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableListOfNullableProductSizeDtoAdapter: JsonAdapter<List<ProductSizeDto?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductSizeDto::class.java), emptySet(), "sizes")
    private val nullableProductImageDtoAdapter: JsonAdapter<ProductImageDto?> = moshi.adapter(ProductImageDto::class.java, emptySet(), "image")

    private val nullableProductJoinLifeDtoAdapter: JsonAdapter<ProductJoinLifeDto?> = moshi.adapter(ProductJoinLifeDto::class.java, emptySet(), "joinLife")

    override fun fromJson(reader: JsonReader): ProductColorDto {
        var id: String? = null
        var name: String? = null
        var sizes: List<ProductSizeDto?>? = null
        var image: ProductImageDto? = null
        var joinLife: ProductJoinLifeDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a key not in options; for example, an unknown "price" key is skipped
            // together with its whole value. If a key appears twice, the later value overwrites
            // the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> sizes = nullableListOfNullableProductSizeDtoAdapter.fromJson(reader)
                3 -> image = nullableProductImageDtoAdapter.fromJson(reader)
                4 -> joinLife = nullableProductJoinLifeDtoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProductColorDto(
            id = id,
            name = name,
            sizes = sizes,
            image = image,
            joinLife = joinLife
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProductColorDto?,
    ) {
        // A null value is rejected instead of being written as JSON null; nullSafe() is the way to
        // allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("sizes")
        nullableListOfNullableProductSizeDtoAdapter.toJson(writer, value_.sizes)
        writer.name("image")
        nullableProductImageDtoAdapter.toJson(writer, value_.image)
        writer.name("joinLifeInfo")
        nullableProductJoinLifeDtoAdapter.toJson(writer, value_.joinLife)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductColorDto)"
}
