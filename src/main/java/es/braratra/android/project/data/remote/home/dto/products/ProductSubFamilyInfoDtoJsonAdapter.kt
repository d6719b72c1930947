/*
 * Converts ProductSubFamilyInfoDto to and from a JSON object with three string keys. The key table
 * and one shared string adapter are built once, when the adapter is constructed, and every call
 * reuses them. fromJson turns each key into an index and fills local variables. toJson writes the
 * three keys in a fixed order.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductSubFamilyInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductSubFamilyInfoDto>() {
  /**
   * selectName returns a key's position in this list, so indices 0, 1 and 2 in fromJson rely on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subFamilyId", "subFamilyCode",
      "subFamilyName")

  /**
   * This one adapter handles all three fields, even though it is labelled with subFamilyId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subFamilyId")

  /**
   * The capacity is exact: the 21-character prefix, the 23-character type name and ')' add up to
   * 45, so the builder never grows.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ProductSubFamilyInfoDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProductSubFamilyInfoDto {
    // Any key missing from the input leaves its variable null. If a key appears twice, the later
    // value replaces the earlier one.
    var subFamilyId: String? = null
    var subFamilyCode: String? = null
    var subFamilyName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subFamilyId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          subFamilyCode = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          subFamilyName = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductSubFamilyInfoDto(
        subFamilyId = subFamilyId,
        subFamilyCode = subFamilyCode,
        subFamilyName = subFamilyName,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductSubFamilyInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subFamilyId")
    nullableStringAdapter.toJson(writer, value_.subFamilyId)
    writer.name("subFamilyCode")
    nullableStringAdapter.toJson(writer, value_.subFamilyCode)
    writer.name("subFamilyName")
    nullableStringAdapter.toJson(writer, value_.subFamilyName)
    writer.endObject()
  }
}
