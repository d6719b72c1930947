/*
 * Reads and writes ProductPromotionDto for Moshi, keeping the JSON keys identical to the property
 * names. A single string adapter is shared by color and description, and an Int adapter handles
 * promotionId. fromJson fills local variables while it scans the object and builds the DTO only
 * after endObject. Any key left unmatched stays null.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductPromotionDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductPromotionDto>() {
  /**
   * Options index order must match the when branches: 0 is color, 1 is description and 2 is
   * promotionId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "description",
      "promotionId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "color")

  /**
   * Uses the boxed Int type so that a JSON null can decode to null; a number outside the Int
   * range, such as 3000000000, makes reading fail.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "promotionId")

  /**
   * 41 is 21 prefix characters, plus 19 for ProductPromotionDto, plus 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProductPromotionDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProductPromotionDto {
    var color: String? = null
    var description: String? = null
    var promotionId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> color = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> promotionId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so a malformed or truncated object fails before any DTO exists.
    return ProductPromotionDto(
        color = color,
        description = description,
        promotionId = promotionId
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductPromotionDto?) {
    // Writing a null DTO is rejected here; callers who need JSON null must wrap this adapter in
    // nullSafe, as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    nullableStringAdapter.toJson(writer, value.color)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("promotionId")
    nullableIntAdapter.toJson(writer, value.promotionId)
    writer.endObject()
  }
}
