/*
 * Converts benefit JSON to and from BenefitDto without reflection, through a Moshi instance given
 * at construction. fromJson walks the object's keys once and matches each against the options
 * table by position. It passes each value to one of six delegate adapters taken from Moshi. toJson
 * writes all sixteen keys in a fixed order through the same delegates. The JSON keys
 * "isOmnichannel" and "media" map to the properties isOmniChannel and medias, so a rename must
 * update both the options table and the toJson names.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class BenefitDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BenefitDto>() {
  /**
   * The position of each name is the index selectName returns, and the when branches in fromJson
   * rely on this exact order: "scope" is 4, "isOmnichannel" is 6 and "detailedInfo" is 15. Adding
   * or moving a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "type", "subtype", "scope",
      "priority", "isOmnichannel", "isAvailable", "isFeatured", "name", "description",
      "shortDescription", "media", "tags", "customFields", "detailedInfo")

  /**
   * Shared by all nine text fields, for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Uses the boxed Boolean type so that a JSON null can be held as null; shared by the three flag
   * fields.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(Boolean::class.javaObjectType,
      emptySet(), "isOmniChannel")

  private val nullableListOfNullableMediaDtoAdapter: JsonAdapter<List<MediaDto?>?> =
      moshi.adapter<List<MediaDto?>>(Types.newParameterizedType(List::class.java, MediaDto::class.java), emptySet(),
      "medias")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter<List<String?>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "tags")

  private val nullableCustomFieldsDtoAdapter: JsonAdapter<CustomFieldsDto?> =
      moshi.adapter<CustomFieldsDto>(CustomFieldsDto::class.java, emptySet(), "customFields")

  private val nullableDetailedInfoDtoAdapter: JsonAdapter<DetailedInfoDto?> =
      moshi.adapter<DetailedInfoDto>(DetailedInfoDto::class.java, emptySet(), "detailedInfo")

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BenefitDto").append(')') }

  /**
   * Expects the reader to be at an object. Any other token makes beginObject throw, because this
   * adapter has no null handling of its own.
   */
  public override fun fromJson(reader: JsonReader): BenefitDto {
    // Every field starts as null, so a key missing from the JSON leaves that property null. If a
    // key appears twice, the later value wins.
    var id: String? = null
    var key: String? = null
    var type: String? = null
    var subtype: String? = null
    var scope: String? = null
    var priority: String? = null
    var isOmniChannel: Boolean? = null
    var isAvailable: Boolean? = null
    var isFeatured: Boolean? = null
    var name: String? = null
    var description: String? = null
    var shortDescription: String? = null
    var medias: List<MediaDto?>? = null
    var tags: List<String?>? = null
    var customFields: CustomFieldsDto? = null
    var detailedInfo: DetailedInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"isFeatured":true} selects 8 and stores true in isFeatured, while a key not
      // in options gives -1.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> key = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        3 -> subtype = nullableStringAdapter.fromJson(reader)
        4 -> scope = nullableStringAdapter.fromJson(reader)
        5 -> priority = nullableStringAdapter.fromJson(reader)
        6 -> isOmniChannel = nullableBooleanAdapter.fromJson(reader)
        7 -> isAvailable = nullableBooleanAdapter.fromJson(reader)
        8 -> isFeatured = nullableBooleanAdapter.fromJson(reader)
        9 -> name = nullableStringAdapter.fromJson(reader)
        10 -> description = nullableStringAdapter.fromJson(reader)
        11 -> shortDescription = nullableStringAdapter.fromJson(reader)
        12 -> medias = nullableListOfNullableMediaDtoAdapter.fromJson(reader)
        13 -> tags = nullableListOfNullableStringAdapter.fromJson(reader)
        14 -> customFields = nullableCustomFieldsDtoAdapter.fromJson(reader)
        15 -> detailedInfo = nullableDetailedInfoDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the whole value, including nested objects or arrays, so extra fields do not stop
          // the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BenefitDto(
        id = id,
        key = key,
        type = type,
        subtype = subtype,
        scope = scope,
        priority = priority,
        isOmniChannel = isOmniChannel,
        isAvailable = isAvailable,
        isFeatured = isFeatured,
        name = name,
        description = description,
        shortDescription = shortDescription,
        medias = medias,
        tags = tags,
        customFields = customFields,
        detailedInfo = detailedInfo
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BenefitDto?):
      Unit {
    // A null root has nothing to open an object for, so callers that may pass null need the
    // nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subtype)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.name("priority")
    nullableStringAdapter.toJson(writer, value_.priority)
    // The key must stay "isOmnichannel" to match index 6 on the read side.
    writer.name("isOmnichannel")
    nullableBooleanAdapter.toJson(writer, value_.isOmniChannel)
    writer.name("isAvailable")
    nullableBooleanAdapter.toJson(writer, value_.isAvailable)
    writer.name("isFeatured")
    nullableBooleanAdapter.toJson(writer, value_.isFeatured)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("shortDescription")
    nullableStringAdapter.toJson(writer, value_.shortDescription)
    writer.name("media")
    nullableListOfNullableMediaDtoAdapter.toJson(writer, value_.medias)
    writer.name("tags")
    nullableListOfNullableStringAdapter.toJson(writer, value_.tags)
    writer.name("customFields")
    nullableCustomFieldsDtoAdapter.toJson(writer, value_.customFields)
    writer.name("detailedInfo")
    nullableDetailedInfoDtoAdapter.toJson(writer, value_.detailedInfo)
    writer.endObject()
  }
}
