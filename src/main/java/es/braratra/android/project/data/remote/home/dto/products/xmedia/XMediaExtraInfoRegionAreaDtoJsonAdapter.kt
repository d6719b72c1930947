/*
 * Moshi adapter for XMediaExtraInfoRegionAreaDto, converting four nullable integers to and from
 * JSON. fromJson fills each coordinate by its option index and skips unknown keys, leaving absent
 * coordinates null. toJson writes all four keys in order and throws on a null DTO.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class XMediaExtraInfoRegionAreaDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XMediaExtraInfoRegionAreaDto>() {
  /**
   * Index 0 is x1, 1 is x2, 2 is y1 and 3 is y2; the when branches rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x1", "x2", "y1", "y2")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "x1")

  /**
   * Capacity 50 equals 21 for the prefix, plus 28 for the class name, plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("XMediaExtraInfoRegionAreaDto").append(')') }

  override fun fromJson(reader: JsonReader): XMediaExtraInfoRegionAreaDto {
    var x1: Int? = null
    var x2: Int? = null
    var y1: Int? = null
    var y2: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated coordinate key keeps only its last value.
      when (reader.selectName(options)) {
        0 -> x1 = nullableIntAdapter.fromJson(reader)
        1 -> x2 = nullableIntAdapter.fromJson(reader)
        2 -> y1 = nullableIntAdapter.fromJson(reader)
        3 -> y2 = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return XMediaExtraInfoRegionAreaDto(
        x1 = x1,
        x2 = x2,
        y1 = y1,
        y2 = y2
    )
  }

  override fun toJson(writer: JsonWriter, value_: XMediaExtraInfoRegionAreaDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null coordinates are passed to the delegate too; the writer's serializeNulls setting decides
    // whether those keys appear in the output.
    writer.beginObject()
    writer.name("x1")
    nullableIntAdapter.toJson(writer, value_.x1)
    writer.name("x2")
    nullableIntAdapter.toJson(writer, value_.x2)
    writer.name("y1")
    nullableIntAdapter.toJson(writer, value_.y1)
    writer.name("y2")
    nullableIntAdapter.toJson(writer, value_.y2)
    writer.endObject()
  }
}
