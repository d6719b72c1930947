/*
 * Converts ProductTagCategoryDto to and from a JSON object with the single key identifier. Any
 * other key is skipped together with its whole value, so extra input fields do not break parsing.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductTagCategoryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductTagCategoryDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("identifier")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "identifier")

  /**
   * The 21-character prefix, the 21-character type name and ')' add up to exactly 43.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ProductTagCategoryDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProductTagCategoryDto {
    // This stays null if the key is absent. If the key repeats, the last value wins.
    var identifier: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          identifier = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductTagCategoryDto(
        identifier = identifier,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductTagCategoryDto?) {
    // A null value is rejected rather than written, so callers that may pass null need the
    // nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identifier")
    nullableStringAdapter.toJson(writer, value_.identifier)
    writer.endObject()
  }
}
