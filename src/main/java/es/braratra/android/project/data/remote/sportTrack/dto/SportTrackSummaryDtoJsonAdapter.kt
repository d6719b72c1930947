/*
 * Reads and writes SportTrackSummaryDto as JSON objects through Moshi's streaming reader and
 * writer. The constructor fetches three delegate adapters, for nullable strings, nullable ints and
 * the nested VideoSummaryDto, and both directions pass each field through the matching one. The
 * options list gives each key a fixed index, and the branches in fromJson depend on that order.
 * Reading skips unknown keys and leaves missing keys null. Writing names all sixteen keys in a
 * fixed order; whether null values appear in the output depends on the writer's own null setting.
 */
package es.braratra.android.project.data.remote.sportTrack.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import es.braratra.android.project.data.remote.video.VideoSummaryDto

public class SportTrackSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SportTrackSummaryDto>() {
  /**
   * The position in this list is the value selectName returns. For example "distance" is 3, so
   * inserting or reordering a key means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "sportId", "distance", "duration",
      "slope", "totalCalories", "paceKm", "ppm", "kcal", "ppmAverage", "ppmMax", "slopeMax",
      "slopeMin", "slopeAverage", "videoSummary")

  /**
   * One adapter serves id, date and sportId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * javaObjectType asks for the boxed Integer type so null is an accepted value. This single
   * adapter is shared by all twelve Int fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "distance")

  /**
   * The nested object is handled entirely by whatever adapter Moshi provides for VideoSummaryDto.
   */
  private val nullableVideoSummaryDtoAdapter: JsonAdapter<VideoSummaryDto?> =
      moshi.adapter(VideoSummaryDto::class.java, emptySet(), "videoSummary")

  public override fun toString(): String = "GeneratedJsonAdapter(SportTrackSummaryDto)"

  public override fun fromJson(reader: JsonReader): SportTrackSummaryDto {
    reader.beginObject()
    // Every local starts as null, so a key that never appears leaves its property null. A repeated
    // key overwrites the earlier value, so the last one wins.
    var id: String? = null
    var date: String? = null
    var sportId: String? = null
    var distance: Int? = null
    var duration: Int? = null
    var slope: Int? = null
    var totalCalories: Int? = null
    var paceKm: Int? = null
    var ppm: Int? = null
    var kcal: Int? = null
    var ppmAverage: Int? = null
    var ppmMax: Int? = null
    var slopeMax: Int? = null
    var slopeMin: Int? = null
    var slopeAverage: Int? = null
    var videoSummary: VideoSummaryDto? = null
    while (reader.hasNext()) {
      // Returns the index of a matching key, or -1 when the next name is not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed along with the name. Otherwise the next loop step would
          // read that value where it expects a name.
          reader.skipValue()
        }
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> date = nullableStringAdapter.fromJson(reader)
        2 -> sportId = nullableStringAdapter.fromJson(reader)
        3 -> distance = nullableIntAdapter.fromJson(reader)
        4 -> duration = nullableIntAdapter.fromJson(reader)
        5 -> slope = nullableIntAdapter.fromJson(reader)
        6 -> totalCalories = nullableIntAdapter.fromJson(reader)
        7 -> paceKm = nullableIntAdapter.fromJson(reader)
        8 -> ppm = nullableIntAdapter.fromJson(reader)
        9 -> kcal = nullableIntAdapter.fromJson(reader)
        10 -> ppmAverage = nullableIntAdapter.fromJson(reader)
        11 -> ppmMax = nullableIntAdapter.fromJson(reader)
        12 -> slopeMax = nullableIntAdapter.fromJson(reader)
        13 -> slopeMin = nullableIntAdapter.fromJson(reader)
        14 -> slopeAverage = nullableIntAdapter.fromJson(reader)
        15 -> videoSummary = nullableVideoSummaryDtoAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for any enclosing
    // adapter.
    reader.endObject()
    return SportTrackSummaryDto(
        id = id,
        date = date,
        sportId = sportId,
        distance = distance,
        duration = duration,
        slope = slope,
        totalCalories = totalCalories,
        paceKm = paceKm,
        ppm = ppm,
        kcal = kcal,
        ppmAverage = ppmAverage,
        ppmMax = ppmMax,
        slopeMax = slopeMax,
        slopeMin = slopeMin,
        slopeAverage = slopeAverage,
        videoSummary = videoSummary,
    )
  }

  /**
   * Only a null DTO is rejected here. Null fields inside it are passed to the delegate adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: SportTrackSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("sportId")
    nullableStringAdapter.toJson(writer, value_.sportId)
    writer.name("distance")
    nullableIntAdapter.toJson(writer, value_.distance)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("slope")
    nullableIntAdapter.toJson(writer, value_.slope)
    writer.name("totalCalories")
    nullableIntAdapter.toJson(writer, value_.totalCalories)
    writer.name("paceKm")
    nullableIntAdapter.toJson(writer, value_.paceKm)
    writer.name("ppm")
    nullableIntAdapter.toJson(writer, value_.ppm)
    writer.name("kcal")
    nullableIntAdapter.toJson(writer, value_.kcal)
    writer.name("ppmAverage")
    nullableIntAdapter.toJson(writer, value_.ppmAverage)
    writer.name("ppmMax")
    nullableIntAdapter.toJson(writer, value_.ppmMax)
    writer.name("slopeMax")
    nullableIntAdapter.toJson(writer, value_.slopeMax)
    writer.name("slopeMin")
    nullableIntAdapter.toJson(writer, value_.slopeMin)
    writer.name("slopeAverage")
    nullableIntAdapter.toJson(writer, value_.slopeAverage)
    // A null videoSummary is passed to the delegate like the other null fields.
    writer.name("videoSummary")
    nullableVideoSummaryDtoAdapter.toJson(writer, value_.videoSummary)
    writer.endObject()
  }
}
