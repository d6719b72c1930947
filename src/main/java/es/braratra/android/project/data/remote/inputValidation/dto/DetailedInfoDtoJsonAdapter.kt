/*
 * Reads and writes DetailedInfoDto as a JSON object with Moshi. fromJson fills one local per field
 * as the keys arrive in any order, skips unknown keys together with their values, and builds the
 * DTO after endObject. toJson writes the twelve fields in a fixed order. A shared options table
 * maps key names to branch indexes. Three delegate adapters, for String, ProviderDto and boxed
 * Int, are resolved from the Moshi instance when this adapter is constructed.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DetailedInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DetailedInfoDto>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DetailedInfoDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): DetailedInfoDto {
    var subtype: String? = null
    var provider: ProviderDto? = null
    var defaultUrl: String? = null
    var streamingUrl: String? = null
    var recordingUrl: String? = null
    var category: String? = null
    var startDateTime: String? = null
    var endDateTime: String? = null
    var durationPeriod: String? = null
    var capacity: Int? = null
    var occupancy: Int? = null
    var externalUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's position within options. For example, "capacity" is tenth in
      // the list, so it returns 9 and its value goes to the Int adapter. Any key not in the list
      // returns -1.
      when (reader.selectName(options)) {
        -1 -> {
          // The unknown name and its whole value, including any nested object or array, are
          // consumed so that the next hasNext sees the following key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> subtype = nullableStringAdapter.fromJson(reader)
        1 -> provider = nullableProviderDtoAdapter.fromJson(reader)
        2 -> defaultUrl = nullableStringAdapter.fromJson(reader)
        3 -> streamingUrl = nullableStringAdapter.fromJson(reader)
        4 -> recordingUrl = nullableStringAdapter.fromJson(reader)
        5 -> category = nullableStringAdapter.fromJson(reader)
        6 -> startDateTime = nullableStringAdapter.fromJson(reader)
        7 -> endDateTime = nullableStringAdapter.fromJson(reader)
        8 -> durationPeriod = nullableStringAdapter.fromJson(reader)
        9 -> capacity = nullableIntAdapter.fromJson(reader)
        10 -> occupancy = nullableIntAdapter.fromJson(reader)
        11 -> externalUrl = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Keys absent from the input leave their local at null. If a key repeats, the last value read
    // wins.
    return DetailedInfoDto(
        subtype = subtype,
        provider = provider,
        defaultUrl = defaultUrl,
        streamingUrl = streamingUrl,
        recordingUrl = recordingUrl,
        category = category,
        startDateTime = startDateTime,
        endDateTime = endDateTime,
        durationPeriod = durationPeriod,
        capacity = capacity,
        occupancy = occupancy,
        externalUrl = externalUrl,
    )
  }

  public override fun toJson(writer: JsonWriter, dto: DetailedInfoDto?) {
    // This adapter does not accept a null DTO itself; nullSafe() wraps it to write a JSON null
    // instead.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, dto.subtype)
    writer.name("provider")
    nullableProviderDtoAdapter.toJson(writer, dto.provider)
    writer.name("defaultUrl")
    nullableStringAdapter.toJson(writer, dto.defaultUrl)
    writer.name("streamingUrl")
    nullableStringAdapter.toJson(writer, dto.streamingUrl)
    writer.name("recordingUrl")
    nullableStringAdapter.toJson(writer, dto.recordingUrl)
    writer.name("category")
    nullableStringAdapter.toJson(writer, dto.category)
    writer.name("startDateTime")
    nullableStringAdapter.toJson(writer, dto.startDateTime)
    writer.name("endDateTime")
    nullableStringAdapter.toJson(writer, dto.endDateTime)
    writer.name("durationPeriod")
    nullableStringAdapter.toJson(writer, dto.durationPeriod)
    writer.name("capacity")
    nullableIntAdapter.toJson(writer, dto.capacity)
    writer.name("occupancy")
    nullableIntAdapter.toJson(writer, dto.occupancy)
    writer.name("externalUrl")
    nullableStringAdapter.toJson(writer, dto.externalUrl)
    writer.endObject()
  }

  private val options: JsonReader.Options = JsonReader.Options.of("subtype", "provider",
      "defaultUrl", "streamingUrl", "recordingUrl", "category", "startDateTime", "endDateTime",
      "durationPeriod", "capacity", "occupancy", "externalUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtype")

  /**
   * Nested provider objects are handled by whatever adapter Moshi resolves for ProviderDto.
   */
  private val nullableProviderDtoAdapter: JsonAdapter<ProviderDto?> =
      moshi.adapter(ProviderDto::class.java, emptySet(), "provider")

  /**
   * Int::class.javaObjectType asks for the boxed Integer rather than the primitive int, so that a
   * JSON null can come back as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "capacity")
}
