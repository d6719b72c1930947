/*
 * Converts TrainerDto to and from a JSON object. fromJson walks the object's keys once, matches
 * each against a fixed list of five names, and passes the value to one shared String adapter.
 * toJson writes the same five names in the same order. The position of each name in the options
 * list must match the when branches in fromJson.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrainerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TrainerDto>() {
  /**
   * This order sets the index that selectName returns; for example "pictureUrl" gives 2.
   * Reordering it without changing the when branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "pictureUrl",
      "rrssProfile", "description")

  /**
   * One nullable String adapter serves all five fields, so a JSON null becomes a Kotlin null
   * instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(TrainerDto)"

  override fun fromJson(reader: JsonReader): TrainerDto {
    // Locals start as null, so a key missing from the input stays null in the result. A repeated
    // key keeps its last value.
    var id: String? = null
    var name: String? = null
    var pictureUrl: String? = null
    var rrssProfile: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> pictureUrl = nullableStringAdapter.fromJson(reader)
        3 -> rrssProfile = nullableStringAdapter.fromJson(reader)
        4 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, even a nested object or array, and leaves the
          // reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrainerDto(
        id = id,
        name = name,
        pictureUrl = pictureUrl,
        rrssProfile = rrssProfile,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, dto_: TrainerDto?) {
    // A null DTO is refused here instead of being written as JSON null.
    if (dto_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, dto_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, dto_.name)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, dto_.pictureUrl)
    writer.name("rrssProfile")
    nullableStringAdapter.toJson(writer, dto_.rrssProfile)
    writer.name("description")
    nullableStringAdapter.toJson(writer, dto_.description)
    writer.endObject()
  }
}
