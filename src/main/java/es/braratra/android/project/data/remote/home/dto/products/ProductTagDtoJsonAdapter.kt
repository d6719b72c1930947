/*
 * Converts ProductTagDto to and from a JSON object with the keys attachments and category. Each
 * value is handed to a nested adapter from the same Moshi instance. Both nested adapters are
 * looked up once in the constructor, so that Moshi must be able to supply adapters for the list
 * and the category type.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProductTagDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductTagDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attachments", "category")

  /**
   * Types.newParameterizedType builds the List-of-ProductAttachmentDto type. Moshi can then return
   * a list adapter that parses each array element with the element type's own adapter.
   */
  private val nullableListOfNullableProductAttachmentDtoAdapter:
      JsonAdapter<List<ProductAttachmentDto?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductAttachmentDto::class.java),
      emptySet(), "attachments")

  /**
   * Category objects are parsed by whatever adapter this Moshi provides for ProductTagCategoryDto.
   */
  private val nullableProductTagCategoryDtoAdapter: JsonAdapter<ProductTagCategoryDto?> =
      moshi.adapter(ProductTagCategoryDto::class.java, emptySet(), "category")

  /**
   * 21 + 13 + 1 = 35 characters, matching the capacity exactly.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProductTagDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProductTagDto {
    var attachments: List<ProductAttachmentDto?>? = null
    var category: ProductTagCategoryDto? = null
    // beginObject fails unless the next token opens an object. endObject below consumes the
    // matching closing brace, and the keys in between can come in any order.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          attachments = nullableListOfNullableProductAttachmentDtoAdapter.fromJson(reader)
        }
        1 -> {
          category = nullableProductTagCategoryDtoAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductTagDto(
        attachments = attachments,
        category = category,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductTagDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attachments")
    nullableListOfNullableProductAttachmentDtoAdapter.toJson(writer, value_.attachments)
    writer.name("category")
    nullableProductTagCategoryDtoAdapter.toJson(writer, value_.category)
    writer.endObject()
  }
}
