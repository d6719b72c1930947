/*
 * Moshi adapter that converts XMediaDto to and from JSON one field at a time. fromJson reads the
 * object once. It matches each key against a prebuilt options table and hands the value to a
 * delegate adapter fetched from the Moshi instance at construction. Unknown keys are skipped, and
 * missing keys leave their field null, so an empty object yields a DTO with all four fields null.
 * toJson always writes the same four keys in a fixed order.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class XMediaDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XMediaDto>() {
  /**
   * The key order here fixes the index that selectName returns: 0 is defaultStoreSet through 3 is
   * xmediaSizes. The when branches in fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("defaultStoreSet", "xmediaSets",
      "xmediaFormats", "xmediaSizes")

  /**
   * The boxed Integer type lets a JSON null decode to null instead of failing as a primitive int
   * would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "defaultStoreSet")

  private val nullableListOfNullableXMediaSetDtoAdapter:
      JsonAdapter<List<XMediaSetDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      XMediaSetDto::class.java), emptySet(), "xMediaSets")

  private val nullableListOfNullableXMediaFormatDtoAdapter:
      JsonAdapter<List<XMediaFormatDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      XMediaFormatDto::class.java), emptySet(), "xMediaFormats")

  private val nullableListOfNullableXMediaSizeDtoAdapter:
      JsonAdapter<List<XMediaSizeDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      XMediaSizeDto::class.java), emptySet(), "xMediaSizes")

  /**
   * Capacity 31 is the exact result length: 21 for "GeneratedJsonAdapter(", 9 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("XMediaDto").append(')') }

  override fun fromJson(reader: JsonReader): XMediaDto {
    var defaultStoreSet: Int? = null
    var xMediaSets: List<XMediaSetDto>? = null
    var xMediaFormats: List<XMediaFormatDto>? = null
    var xMediaSizes: List<XMediaSizeDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> defaultStoreSet = nullableIntAdapter.fromJson(reader)
        1 -> xMediaSets = nullableListOfNullableXMediaSetDtoAdapter.fromJson(reader)
        2 -> xMediaFormats = nullableListOfNullableXMediaFormatDtoAdapter.fromJson(reader)
        3 -> xMediaSizes = nullableListOfNullableXMediaSizeDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it cannot match, so both the name and its value
          // must be skipped to keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return XMediaDto(
        defaultStoreSet = defaultStoreSet,
        xMediaSets = xMediaSets,
        xMediaFormats = xMediaFormats,
        xMediaSizes = xMediaSizes
    )
  }

  override fun toJson(writer: JsonWriter, value_: XMediaDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether the null pair is emitted depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("defaultStoreSet")
    nullableIntAdapter.toJson(writer, value_.defaultStoreSet)
    writer.name("xmediaSets")
    nullableListOfNullableXMediaSetDtoAdapter.toJson(writer, value_.xMediaSets)
    writer.name("xmediaFormats")
    nullableListOfNullableXMediaFormatDtoAdapter.toJson(writer, value_.xMediaFormats)
    writer.name("xmediaSizes")
    nullableListOfNullableXMediaSizeDtoAdapter.toJson(writer, value_.xMediaSizes)
    writer.endObject()
  }
}
