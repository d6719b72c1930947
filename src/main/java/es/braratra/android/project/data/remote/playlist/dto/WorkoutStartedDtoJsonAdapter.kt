/*
 * Converts WorkoutStartedDto to and from a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against the fixed options table, reads its value with one of three shared
 * adapters chosen by type, then builds the DTO from whatever was collected. toJson writes every
 * field back under the same key names in the same order. The key order in options, the index cases
 * in fromJson and the keys written in toJson must be kept in step.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "DeprecatedCallableAddReplaceWith")
class WorkoutStartedDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutStartedDto>() {
  /**
   * selectName returns a key's position in this list, so 0 is "id" and 13 is "mainLanguage";
   * adding or reordering a key means renumbering the cases in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sportId",
      "disciplineName", "disciplineId", "featured", "title", "level", "intensity", "numClasses",
      "numDays", "trainer", "squareImageUrl", "landscapeImageUrl", "mainLanguage")

  /**
   * One adapter serves every String field, not just id, and the Boolean and Int adapters below
   * likewise cover featured and both count fields; the name argument is only the first field of
   * that type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "featured")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numClasses")

  /**
   * The capacity 39 is the exact label length: 21 for "GeneratedJsonAdapter(", 17 for the DTO name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WorkoutStartedDto").append(')') }

  override fun fromJson(reader: JsonReader): WorkoutStartedDto {
    // Every field starts as null and stays null if its key is absent; a key that appears twice
    // keeps the last value read.
    var id: String? = null
    var sportId: String? = null
    var disciplineName: String? = null
    var disciplineId: String? = null
    var featured: Boolean? = null
    var title: String? = null
    var level: String? = null
    var intensity: String? = null
    var numClasses: Int? = null
    var numDays: Int? = null
    var trainer: String? = null
    var squareImageUrl: String? = null
    var landscapeImageUrl: String? = null
    var mainLanguage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // On a miss selectName returns -1 and leaves the name unconsumed, so both the name and its
      // value must be skipped before the next hasNext check.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> sportId = nullableStringAdapter.fromJson(reader)
        2 -> disciplineName = nullableStringAdapter.fromJson(reader)
        3 -> disciplineId = nullableStringAdapter.fromJson(reader)
        4 -> featured = nullableBooleanAdapter.fromJson(reader)
        5 -> title = nullableStringAdapter.fromJson(reader)
        6 -> level = nullableStringAdapter.fromJson(reader)
        7 -> intensity = nullableStringAdapter.fromJson(reader)
        8 -> numClasses = nullableIntAdapter.fromJson(reader)
        9 -> numDays = nullableIntAdapter.fromJson(reader)
        10 -> trainer = nullableStringAdapter.fromJson(reader)
        11 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
        12 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
        13 -> mainLanguage = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The loop has drained every name, so the reader is at the object's close when endObject runs.
    reader.endObject()
    return WorkoutStartedDto(
      id = id,
      sportId = sportId,
      disciplineName = disciplineName,
      disciplineId = disciplineId,
      featured = featured,
      title = title,
      level = level,
      intensity = intensity,
      numClasses = numClasses,
      numDays = numDays,
      trainer = trainer,
      squareImageUrl = squareImageUrl,
      landscapeImageUrl = landscapeImageUrl,
      mainLanguage = mainLanguage,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: WorkoutStartedDto?) {
    // A null DTO is rejected with an exception rather than written as JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null; whether a null pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value`.id)
    writer.name("sportId")
    nullableStringAdapter.toJson(writer, `value`.sportId)
    writer.name("disciplineName")
    nullableStringAdapter.toJson(writer, `value`.disciplineName)
    writer.name("disciplineId")
    nullableStringAdapter.toJson(writer, `value`.disciplineId)
    writer.name("featured")
    nullableBooleanAdapter.toJson(writer, `value`.featured)
    writer.name("title")
    nullableStringAdapter.toJson(writer, `value`.title)
    writer.name("level")
    nullableStringAdapter.toJson(writer, `value`.level)
    writer.name("intensity")
    nullableStringAdapter.toJson(writer, `value`.intensity)
    writer.name("numClasses")
    nullableIntAdapter.toJson(writer, `value`.numClasses)
    writer.name("numDays")
    nullableIntAdapter.toJson(writer, `value`.numDays)
    writer.name("trainer")
    nullableStringAdapter.toJson(writer, `value`.trainer)
    writer.name("squareImageUrl")
    nullableStringAdapter.toJson(writer, `value`.squareImageUrl)
    writer.name("landscapeImageUrl")
    nullableStringAdapter.toJson(writer, `value`.landscapeImageUrl)
    writer.name("mainLanguage")
    nullableStringAdapter.toJson(writer, `value`.mainLanguage)
    writer.endObject()
  }
}
