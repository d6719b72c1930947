/*
 * Converts TrainingClassModuleDto to and from JSON objects with Moshi. Reading walks the object
 * key by key and matches each name against a fixed option table by index. It hands each value to a
 * child adapter for its type, then builds the DTO once the object closes. Writing emits all
 * fifteen keys in a fixed order, passing nested values to the same child adapters. The child
 * adapters are resolved once from the Moshi instance when the adapter is built, and every call
 * shares them.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrainingClassModuleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrainingClassModuleDto>() {
  /**
   * A key's position in this list is the index selectName returns, so the order must stay aligned
   * with the when branches in fromJson; for example typeContent is index 5 and is stored in
   * contentType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "landscapeImageUrl",
      "squareImageUrl", "type", "subtype", "typeContent", "visible", "selectionMode",
      "visualizationMode", "contentMasterData", "contentTrainingCollection",
      "contentCommercialCollection", "contentUrl", "contentCard", "contentSlugCMS")

  /**
   * One String adapter serves all eight string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can be read as null instead of
   * failing as a primitive boolean.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "visible")

  /**
   * Shared by contentMasterData and contentTrainingCollection, which use the same DTO type.
   */
  private val nullableContentDataDtoAdapter: JsonAdapter<ContentDataDto?> =
      moshi.adapter<ContentDataDto?>(ContentDataDto::class.java, emptySet(), "contentMasterData")

  private val nullableContentCommercialCollectionDtoAdapter:
      JsonAdapter<ContentCommercialCollectionDto?> =
      moshi.adapter<ContentCommercialCollectionDto?>(ContentCommercialCollectionDto::class.java,
      emptySet(), "contentCommercialCollection")

  private val nullableContentUrlDtoAdapter: JsonAdapter<ContentUrlDto?> =
      moshi.adapter<ContentUrlDto?>(ContentUrlDto::class.java, emptySet(), "contentUrl")

  private val nullableContentCardDtoAdapter: JsonAdapter<ContentCardDto?> =
      moshi.adapter<ContentCardDto?>(ContentCardDto::class.java, emptySet(), "contentCard")

  private val nullableContentSlugDtoAdapter: JsonAdapter<ContentSlugDto?> =
      moshi.adapter<ContentSlugDto?>(ContentSlugDto::class.java, emptySet(), "contentSlug")

  override fun toString(): String = "GeneratedJsonAdapter(TrainingClassModuleDto)"

  /**
   * Each local starts null, so a key absent from the JSON leaves that property null in the result.
   * If a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): TrainingClassModuleDto {
    var title: String? = null
    var landscapeImageUrl: String? = null
    var squareImageUrl: String? = null
    var type: String? = null
    var subtype: String? = null
    var contentType: String? = null
    var visible: Boolean? = null
    var selectionMode: String? = null
    var visualizationMode: String? = null
    var contentMasterData: ContentDataDto? = null
    var contentTrainingCollection: ContentDataDto? = null
    var contentCommercialCollection: ContentCommercialCollectionDto? = null
    var contentUrl: ContentUrlDto? = null
    var contentCard: ContentCardDto? = null
    var contentSlug: ContentSlugDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and that case falls to the skip branch.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
        2 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> subtype = nullableStringAdapter.fromJson(reader)
        5 -> contentType = nullableStringAdapter.fromJson(reader)
        6 -> visible = nullableBooleanAdapter.fromJson(reader)
        7 -> selectionMode = nullableStringAdapter.fromJson(reader)
        8 -> visualizationMode = nullableStringAdapter.fromJson(reader)
        9 -> contentMasterData = nullableContentDataDtoAdapter.fromJson(reader)
        10 -> contentTrainingCollection = nullableContentDataDtoAdapter.fromJson(reader)
        11 -> contentCommercialCollection =
            nullableContentCommercialCollectionDtoAdapter.fromJson(reader)
        12 -> contentUrl = nullableContentUrlDtoAdapter.fromJson(reader)
        13 -> contentCard = nullableContentCardDtoAdapter.fromJson(reader)
        14 -> contentSlug = nullableContentSlugDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped after the name so the reader moves past both the unknown key and
          // its whole value, however deeply nested, before the next hasNext check.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader positioned after this object, so a caller
    // reading an enclosing array or object resumes at the right place.
    reader.endObject()
    return TrainingClassModuleDto(
      title = title,
      landscapeImageUrl = landscapeImageUrl,
      squareImageUrl = squareImageUrl,
      type = type,
      subtype = subtype,
      contentType = contentType,
      visible = visible,
      selectionMode = selectionMode,
      visualizationMode = visualizationMode,
      contentMasterData = contentMasterData,
      contentTrainingCollection = contentTrainingCollection,
      contentCommercialCollection = contentCommercialCollection,
      contentUrl = contentUrl,
      contentCard = contentCard,
      contentSlug = contentSlug,
    )
  }

  /**
   * A null DTO is rejected outright, so callers that need null output must wrap the adapter with
   * nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: TrainingClassModuleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("landscapeImageUrl")
    nullableStringAdapter.toJson(writer, value_.landscapeImageUrl)
    writer.name("squareImageUrl")
    nullableStringAdapter.toJson(writer, value_.squareImageUrl)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subtype)
    writer.name("typeContent")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("visible")
    nullableBooleanAdapter.toJson(writer, value_.visible)
    writer.name("selectionMode")
    nullableStringAdapter.toJson(writer, value_.selectionMode)
    writer.name("visualizationMode")
    nullableStringAdapter.toJson(writer, value_.visualizationMode)
    writer.name("contentMasterData")
    nullableContentDataDtoAdapter.toJson(writer, value_.contentMasterData)
    writer.name("contentTrainingCollection")
    nullableContentDataDtoAdapter.toJson(writer, value_.contentTrainingCollection)
    writer.name("contentCommercialCollection")
    nullableContentCommercialCollectionDtoAdapter.toJson(writer, value_.contentCommercialCollection)
    writer.name("contentUrl")
    nullableContentUrlDtoAdapter.toJson(writer, value_.contentUrl)
    writer.name("contentCard")
    nullableContentCardDtoAdapter.toJson(writer, value_.contentCard)
    // The key written is contentSlugCMS, not the property name, matching index 14 of the read
    // options so that output can be read back.
    writer.name("contentSlugCMS")
    nullableContentSlugDtoAdapter.toJson(writer, value_.contentSlug)
    writer.endObject()
  }
}
