/*
 * Reads and writes AchievementDto as a JSON object with keys name and imageUrl, both handled by
 * one shared String adapter. fromJson leaves a field null when its key is missing and skips keys
 * it does not know; toJson always writes both keys.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "DeprecatedCallableAddReplaceWith")
class AchievementDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AchievementDto>() {
  /**
   * Indices 0 and 1 here must match the cases in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "imageUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * 36 is the label length: 21 for the prefix, 14 for the DTO name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AchievementDto").append(')') }

  override fun fromJson(reader: JsonReader): AchievementDto {
    var name: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> imageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AchievementDto(
      name = name,
      imageUrl = imageUrl,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AchievementDto?) {
    // A null DTO throws instead of being written as JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, `value`.imageUrl)
    writer.endObject()
  }
}
