/*
 * Converts between JSON objects and ProductJoinLifeDto with Moshi, mapping the wire keys
 * joinLifeId and descJoinLife to the properties id and description, while isJoinLife keeps its
 * name. Both delegate adapters are resolved from the Moshi instance once, at construction.
 * fromJson walks the object a single time, matching each key against the options table. toJson
 * writes the same three keys back in a fixed order.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductJoinLifeDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductJoinLifeDto>() {
  /**
   * The index order here must match the when branches in fromJson: 0 fills id, 1 fills description
   * and 2 fills isJoinLife.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("joinLifeId", "descJoinLife",
      "isJoinLife")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isJoinLife")

  /**
   * The capacity of 40 is the exact length of the result: 21 characters of prefix, 18 of class
   * name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProductJoinLifeDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProductJoinLifeDto {
    // Keys that are absent leave their value null, and a key that appears twice keeps the later
    // value because each match overwrites the variable.
    var id: String? = null
    var description: String? = null
    var isJoinLife: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> isJoinLife = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductJoinLifeDto(
        id = id,
        description = description,
        isJoinLife = isJoinLife
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductJoinLifeDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("joinLifeId")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("descJoinLife")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("isJoinLife")
    nullableBooleanAdapter.toJson(writer, value.isJoinLife)
    writer.endObject()
  }
}
