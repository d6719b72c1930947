/*
 * Converts ProductsResponseDto, an object whose only recognised key is products. The list is
 * delegated to a list adapter over ProductDto, so each element is parsed by the adapter this Moshi
 * holds for ProductDto. Any other key at this level is skipped.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProductsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("products")

  private val nullableListOfNullableProductDtoAdapter: JsonAdapter<List<ProductDto?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java), emptySet(),
      "products")

  /**
   * 21 + 19 + 1 = 41 characters, the exact capacity.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProductsResponseDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProductsResponseDto {
    // A response with no products key returns null here rather than an empty list.
    var products: List<ProductDto?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          products = nullableListOfNullableProductDtoAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductsResponseDto(
        products = products,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products")
    // Writing uses the same list adapter as reading, so each product goes through the same
    // ProductDto adapter in both directions.
    nullableListOfNullableProductDtoAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
