/*
 * Converts CustomFieldsDto to and from a JSON object with Moshi. fromJson collects each recognized
 * key into a local, skips unknown keys, and builds the DTO once the object closes. toJson writes
 * the three fields in a fixed order. Both directions share one options table and one nullable
 * string adapter, which are resolved when the adapter is constructed.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CustomFieldsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CustomFieldsDto>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CustomFieldsDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): CustomFieldsDto {
    var headerSlug: String? = null
    var bodySlug: String? = null
    var trainerId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so the branches 0, 1 and 2 must match
      // the order given to Options.of. An unrecognized key gives -1.
      when (reader.selectName(options)) {
        0 -> headerSlug = nullableStringAdapter.fromJson(reader)
        1 -> bodySlug = nullableStringAdapter.fromJson(reader)
        2 -> trainerId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the input leaves its field null, and a repeated key keeps the last value
    // read.
    return CustomFieldsDto(
        headerSlug = headerSlug,
        bodySlug = bodySlug,
        trainerId = trainerId,
    )
  }

  public override fun toJson(writer: JsonWriter, dto: CustomFieldsDto?) {
    if (dto == null) {
      // A null DTO is not accepted here; wrapping the adapter with nullSafe() writes a JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headerSlug")
    nullableStringAdapter.toJson(writer, dto.headerSlug)
    writer.name("bodySlug")
    nullableStringAdapter.toJson(writer, dto.bodySlug)
    writer.name("trainerId")
    nullableStringAdapter.toJson(writer, dto.trainerId)
    writer.endObject()
  }

  private val options: JsonReader.Options = JsonReader.Options.of("headerSlug", "bodySlug",
      "trainerId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "headerSlug")
}
