/*
 * Converts ClassChallengeVideoSummaryDto to and from a JSON object whose keys match its seventeen
 * properties. The constructor gets four delegate adapters from the given Moshi, one per property
 * type, and every value in both directions goes through them. Reading walks the object key by key
 * and matches names against a fixed options table whose positions pick a when branch. Writing
 * emits all properties in that same order. No field changes after construction.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ClassChallengeVideoSummaryDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClassChallengeVideoSummaryDto>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson must
   * follow it exactly; a new name inserted after disciplineId would make index 3 assign its value
   * to category, and every later key would shift the same way.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "disciplineName",
      "disciplineId",
      "category", "sportId",
      "title",
      "featured",
      "level",
      "intensity",
      "hashtags",
      "duration",
      "trainer",
      "squareImageUrl",
      "landscapeImageUrl",
      "watchingDate",
      "playlistIds",
      "planningTime")

  /**
   * Although requested under the name id, this adapter reads and writes all thirteen String
   * properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.java, emptySet(), "featured")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "hashtags")

  /**
   * Looked up with the boxed Integer class rather than primitive int, so a missing or null
   * duration can be held as Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  public override fun toString(): String =
      "GeneratedJsonAdapter(ClassChallengeVideoSummaryDto)"

  /**
   * Each local starts null and keeps that value if its key never appears; a key that appears twice
   * leaves the later value, since each match simply reassigns.
   */
  public override fun fromJson(reader: JsonReader): ClassChallengeVideoSummaryDto {
    var id: String? = null
    var disciplineName: String? = null
    var disciplineId: String? = null
    var category: String? = null
    var sportId: String? = null
    var title: String? = null
    var featured: Boolean? = null
    var level: String? = null
    var intensity: String? = null
    var hashtags: List<String>? = null
    var duration: Int? = null
    var trainer: String? = null
    var squareImageUrl: String? = null
    var landscapeImageUrl: String? = null
    var watchingDate: String? = null
    var playlistIds: List<String>? = null
    var planningTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index from options, or -1 for a key not listed there; for
      // example a "title" key yields 5 and fills title.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> disciplineName = nullableStringAdapter.fromJson(reader)
        2 -> disciplineId = nullableStringAdapter.fromJson(reader)
        3 -> category = nullableStringAdapter.fromJson(reader)
        4 -> sportId = nullableStringAdapter.fromJson(reader)
        5 -> title = nullableStringAdapter.fromJson(reader)
        6 -> featured = nullableBooleanAdapter.fromJson(reader)
        7 -> level = nullableStringAdapter.fromJson(reader)
        8 -> intensity = nullableStringAdapter.fromJson(reader)
        9 -> hashtags = nullableListOfStringAdapter.fromJson(reader)
        10 -> duration = nullableIntAdapter.fromJson(reader)
        11 -> trainer = nullableStringAdapter.fromJson(reader)
        12 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
        13 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
        14 -> watchingDate = nullableStringAdapter.fromJson(reader)
        15 -> playlistIds = nullableListOfStringAdapter.fromJson(reader)
        16 -> planningTime = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too after its name, or the next selectName would land on the
          // unread value instead of the following key.
          reader.skipValue()
        }
      }
    }
    // endObject runs before construction, so an object that does not close properly fails before
    // any instance is built.
    reader.endObject()
    return ClassChallengeVideoSummaryDto(
        id = id,
        disciplineName = disciplineName,
        disciplineId = disciplineId,
        category = category,
        sportId = sportId,
        title = title,
        featured = featured,
        level = level,
        intensity = intensity,
        hashtags = hashtags,
        duration = duration,
        trainer = trainer,
        squareImageUrl = squareImageUrl,
        landscapeImageUrl = landscapeImageUrl,
        watchingDate = watchingDate,
        playlistIds = playlistIds,
        planningTime = planningTime
    )
  }

  /**
   * Writes the seventeen properties in the same order as options; null property values are still
   * handed to the delegate adapters, so whether they show up as JSON null is left to those
   * adapters and the writer.
   */
  public override fun toJson(writer: JsonWriter, value_: ClassChallengeVideoSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("disciplineName")
    nullableStringAdapter.toJson(writer, value_.disciplineName)

    writer.name("disciplineId")
    nullableStringAdapter.toJson(writer, value_.disciplineId)

    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)

    writer.name("sportId")
    nullableStringAdapter.toJson(writer, value_.sportId)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("featured")
    nullableBooleanAdapter.toJson(writer, value_.featured)

    writer.name("level")
    nullableStringAdapter.toJson(writer, value_.level)

    writer.name("intensity")
    nullableStringAdapter.toJson(writer, value_.intensity)

    writer.name("hashtags")
    nullableListOfStringAdapter.toJson(writer, value_.hashtags)

    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)

    writer.name("trainer")
    nullableStringAdapter.toJson(writer, value_.trainer)

    writer.name("squareImageUrl")
    nullableStringAdapter.toJson(writer, value_.squareImageUrl)

    writer.name("landscapeImageUrl")
    nullableStringAdapter.toJson(writer, value_.landscapeImageUrl)

    writer.name("watchingDate")
    nullableStringAdapter.toJson(writer, value_.watchingDate)

    writer.name("playlistIds")
    nullableListOfStringAdapter.toJson(writer, value_.playlistIds)

    writer.name("planningTime")
    nullableStringAdapter.toJson(writer, value_.planningTime)

    writer.endObject()
  }
}
