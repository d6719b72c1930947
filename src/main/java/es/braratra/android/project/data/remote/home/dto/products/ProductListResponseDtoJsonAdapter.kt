/*
 * Reads and writes ProductListResponseDto for Moshi. One list adapter serves both productIds and
 * sortedProductIds because the two share a type. fromJson scans the keys through the options table
 * and skips unknown ones. toJson emits both keys in a fixed order, and it throws when the DTO
 * itself is null instead of writing a JSON null.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProductListResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductListResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productIds", "sortedProductIds")

  /**
   * Built from List parameterized with boxed Long, so JSON arrays decode to List<Long?> instead of
   * a primitive-long collection.
   */
  private val nullableListOfNullableLongAdapter: JsonAdapter<List<Long?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "productIds")

  /**
   * 44 is 21 prefix characters, plus 22 for ProductListResponseDto, plus 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProductListResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProductListResponseDto {
    // Absent keys leave these null, so an empty object {} yields a DTO with both lists null.
    var productIds: List<Long?>? = null
    var sortedProductIds: List<Long?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productIds = nullableListOfNullableLongAdapter.fromJson(reader)
        1 -> sortedProductIds = nullableListOfNullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested array or object, so an unknown key is passed over
          // whatever shape its value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductListResponseDto(
        productIds = productIds,
        sortedProductIds = sortedProductIds
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductListResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productIds")
    nullableListOfNullableLongAdapter.toJson(writer, value.productIds)
    writer.name("sortedProductIds")
    nullableListOfNullableLongAdapter.toJson(writer, value.sortedProductIds)
    writer.endObject()
  }
}
