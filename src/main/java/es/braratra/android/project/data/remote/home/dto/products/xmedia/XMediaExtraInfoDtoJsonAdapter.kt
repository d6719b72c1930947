/*
 * Moshi adapter for XMediaExtraInfoDto that reads and writes four nullable string fields. fromJson
 * matches keys by index through the options table and skips unknown ones; absent keys stay null.
 * toJson writes all four keys in a fixed order and rejects a null DTO.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class XMediaExtraInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XMediaExtraInfoDto>() {
  /**
   * The index order (originalName 0 through deliveryUrl 3) must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalName", "assetId",
      "deliveryPath", "deliveryUrl")

  /**
   * All four fields share the type String?, so one delegate adapter decodes them all.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "originalName")

  /**
   * Capacity 40 equals 21 for "GeneratedJsonAdapter(", plus 18 for the class name, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("XMediaExtraInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): XMediaExtraInfoDto {
    var originalName: String? = null
    var assetId: String? = null
    var deliveryPath: String? = null
    var deliveryUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value. An unmatched name is not consumed, so the -1
      // branch skips both the name and its value.
      when (reader.selectName(options)) {
        0 -> originalName = nullableStringAdapter.fromJson(reader)
        1 -> assetId = nullableStringAdapter.fromJson(reader)
        2 -> deliveryPath = nullableStringAdapter.fromJson(reader)
        3 -> deliveryUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return XMediaExtraInfoDto(
        originalName = originalName,
        assetId = assetId,
        deliveryPath = deliveryPath,
        deliveryUrl = deliveryUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: XMediaExtraInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalName")
    nullableStringAdapter.toJson(writer, value_.originalName)
    writer.name("assetId")
    nullableStringAdapter.toJson(writer, value_.assetId)
    writer.name("deliveryPath")
    nullableStringAdapter.toJson(writer, value_.deliveryPath)
    writer.name("deliveryUrl")
    nullableStringAdapter.toJson(writer, value_.deliveryUrl)
    writer.endObject()
  }
}
