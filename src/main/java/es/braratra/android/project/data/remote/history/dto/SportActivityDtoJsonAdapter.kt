/*
 * Reads and writes SportActivityDto as a flat JSON object with six keys. fromJson starts every
 * field as null, fills each one whose key selectName recognises, and skips any other key along
 * with its value, so a missing key stays null. The three text fields share one nullable String
 * adapter and the three numbers share one nullable Int adapter. toJson writes all six keys in
 * declaration order.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SportActivityDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SportActivityDto>() {
  /**
   * The position in this list is the index selectName returns, so 3 maps to duration, 4 to
   * calories and 5 to distance. Reordering the list without changing the when branches would swap
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "activity", "date",
      "duration", "calories", "distance")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType requests the boxed Integer type, so a JSON null comes back as a null Int
   * instead of a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SportActivityDto").append(')') }

  public override fun fromJson(reader: JsonReader): SportActivityDto {
    reader.beginObject()
    var id: String? = null
    var activity: String? = null
    var date: String? = null
    var duration: Int? = null
    var calories: Int? = null
    var distance: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name is consumed first and then its value is skipped, which leaves the
          // reader at the following key.
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          activity = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          date = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          duration = nullableIntAdapter.fromJson(reader)
        }
        4 -> {
          calories = nullableIntAdapter.fromJson(reader)
        }
        5 -> {
          distance = nullableIntAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return SportActivityDto(
      id = id,
      activity = activity,
      date = date,
      duration = duration,
      calories = calories,
      distance = distance,
    )
  }

  /**
   * A null DTO throws instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: SportActivityDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("activity")
    nullableStringAdapter.toJson(writer, value_.activity)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("calories")
    nullableIntAdapter.toJson(writer, value_.calories)
    writer.name("distance")
    nullableIntAdapter.toJson(writer, value_.distance)
    writer.endObject()
  }
}
