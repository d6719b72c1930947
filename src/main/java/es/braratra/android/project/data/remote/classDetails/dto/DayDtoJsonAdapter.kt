/*
 * Converts DayDto to and from a JSON object with four keys: two strings, a count and a list of
 * watched-video summaries. The constructor gets a delegate adapter per property type from Moshi,
 * including a list adapter whose elements go to whatever adapter Moshi supplies for
 * WatchedVideoSummaryDto. Reading and writing follow the same steps as
 * ClassChallengeVideoSummaryDtoJsonAdapter: match names by index, skip unknown keys, then build or
 * emit the object.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.sportclasses.dto.WatchedVideoSummaryDto

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DayDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DayDto>() {
  /**
   * Indices 0 to 3 here are the branch numbers in fromJson, so renaming or reordering a key must
   * change both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "planningDate",
      "numWatchedVideos",
      "videos")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java, emptySet(), "description")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numWatchedVideos")

  private val nullableListOfWatchedVideoSummaryDtoAdapter:
      JsonAdapter<List<WatchedVideoSummaryDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      WatchedVideoSummaryDto::class.java), emptySet(), "videos")

  public override fun toString(): String = "GeneratedJsonAdapter(DayDto)"

  /**
   * Keys absent from the input leave the matching DayDto field null; for example, an object with
   * only videos yields null description, planningDate and numWatchedVideos.
   */
  public override fun fromJson(reader: JsonReader): DayDto {
    var description: String? = null
    var planningDate: String? = null
    var numWatchedVideos: Int? = null
    var videos: List<WatchedVideoSummaryDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        1 -> planningDate = nullableStringAdapter.fromJson(reader)
        2 -> numWatchedVideos = nullableIntAdapter.fromJson(reader)
        3 -> videos = nullableListOfWatchedVideoSummaryDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DayDto(
        description = description,
        planningDate = planningDate,
        numWatchedVideos = numWatchedVideos,
        videos = videos
    )
  }

  /**
   * Writes the four keys in options order, nesting the videos list as a JSON array through the
   * list adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: DayDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)

    writer.name("planningDate")
    nullableStringAdapter.toJson(writer, value_.planningDate)

    writer.name("numWatchedVideos")
    nullableIntAdapter.toJson(writer, value_.numWatchedVideos)

    writer.name("videos")
    nullableListOfWatchedVideoSummaryDtoAdapter.toJson(writer, value_.videos)

    writer.endObject()
  }
}
