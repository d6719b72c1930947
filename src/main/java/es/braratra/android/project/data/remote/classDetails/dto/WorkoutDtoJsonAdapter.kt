/*
 * Converts between JSON objects and WorkoutDto using Moshi's streaming reader and writer. The
 * constructor obtains one adapter per distinct property type and shares it: all string fields
 * reuse one adapter, and the four icon lists reuse another. fromJson matches each incoming key
 * against a fixed name table, fills local variables, and builds the DTO once the object closes.
 * toJson writes every property back under the same keys in a fixed order.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WorkoutDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutDto>() {
  /**
   * selectName returns a key's index in this list, and the branches in fromJson depend on that
   * order. For example, slugCMS sits at index 20, so branch 20 fills contentSlug. Adding or moving
   * a key means renumbering the matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "sportId", "disciplineName", "disciplineId", "title", "level", "intensity", "numClasses",
      "numDays", "description", "equipment", "optionalEquipment", "muscleGroups", "goals",
      "trainer", "days", "startedAt", "squareImageUrl", "landscapeImageUrl", "mainLanguage",
      "slugCMS", "collectionId", "videoTeaserHLS")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The boxed Integer class is requested rather than primitive int because numClasses and numDays
   * are Int? and must be able to hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "numClasses")

  /**
   * A single adapter decodes equipment, optionalEquipment, muscleGroups and goals, which all share
   * this list type.
   */
  private val nullableListOfNullableIconItemDtoAdapter: JsonAdapter<List<IconItemDto?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IconItemDto::class.java), emptySet(), "equipment")

  private val nullableTrainerDtoAdapter: JsonAdapter<TrainerDto?> =
      moshi.adapter(TrainerDto::class.java, emptySet(), "trainer")

  private val nullableListOfDayDtoAdapter: JsonAdapter<List<DayDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayDto::class.java), emptySet(),
      "days")

  override fun toString(): String = "GeneratedJsonAdapter(WorkoutDto)"

  /**
   * Every local starts null, so a key absent from the JSON leaves its property null. Keys may
   * arrive in any order, and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): WorkoutDto {
    var id: String? = null
    var sportId: String? = null
    var disciplineName: String? = null
    var disciplineId: String? = null
    var title: String? = null
    var level: String? = null
    var intensity: String? = null
    var numClasses: Int? = null
    var numDays: Int? = null
    var description: String? = null
    var equipment: List<IconItemDto?>? = null
    var optionalEquipment: List<IconItemDto?>? = null
    var muscleGroups: List<IconItemDto?>? = null
    var goals: List<IconItemDto?>? = null
    var trainer: TrainerDto? = null
    var days: List<DayDto>? = null
    var startedAt: String? = null
    var squareImageUrl: String? = null
    var landscapeImageUrl: String? = null
    var mainLanguage: String? = null
    var contentSlug: String? = null
    var collectionId: String? = null
    var videoTeaserHLS: String? = null
    // Throws if the next token is not an object, so an array or scalar at this position fails
    // instead of yielding an empty DTO.
    reader.beginObject()
    while (reader.hasNext()) {
      // Gives the key's index within options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> sportId = nullableStringAdapter.fromJson(reader)
        2 -> disciplineName = nullableStringAdapter.fromJson(reader)
        3 -> disciplineId = nullableStringAdapter.fromJson(reader)
        4 -> title = nullableStringAdapter.fromJson(reader)
        5 -> level = nullableStringAdapter.fromJson(reader)
        6 -> intensity = nullableStringAdapter.fromJson(reader)
        7 -> numClasses = nullableIntAdapter.fromJson(reader)
        8 -> numDays = nullableIntAdapter.fromJson(reader)
        9 -> description = nullableStringAdapter.fromJson(reader)
        10 -> equipment = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
        11 -> optionalEquipment = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
        12 -> muscleGroups = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
        13 -> goals = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
        14 -> trainer = nullableTrainerDtoAdapter.fromJson(reader)
        15 -> days = nullableListOfDayDtoAdapter.fromJson(reader)
        16 -> startedAt = nullableStringAdapter.fromJson(reader)
        17 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
        18 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
        19 -> mainLanguage = nullableStringAdapter.fromJson(reader)
        20 -> contentSlug = nullableStringAdapter.fromJson(reader)
        21 -> collectionId = nullableStringAdapter.fromJson(reader)
        22 -> videoTeaserHLS = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName consumes the unmatched key and skipValue discards its
          // value, including nested arrays or objects, which keeps the reader aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No property is required, so an object holding only unknown keys, such as {"foo":1}, still
    // produces a WorkoutDto with every field null.
    return WorkoutDto(
        id = id,
        sportId = sportId,
        disciplineName = disciplineName,
        disciplineId = disciplineId,
        title = title,
        level = level,
        intensity = intensity,
        numClasses = numClasses,
        numDays = numDays,
        description = description,
        equipment = equipment,
        optionalEquipment = optionalEquipment,
        muscleGroups = muscleGroups,
        goals = goals,
        trainer = trainer,
        days = days,
        startedAt = startedAt,
        squareImageUrl = squareImageUrl,
        landscapeImageUrl = landscapeImageUrl,
        mainLanguage = mainLanguage,
        contentSlug = contentSlug,
        collectionId = collectionId,
        videoTeaserHLS = videoTeaserHLS
    )
  }

  /**
   * Writes all 23 keys in the order of options, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, dto: WorkoutDto?) {
    if (dto == null) {
      // A null DTO is rejected here rather than written as JSON null. Wrapping this adapter with
      // nullSafe handles that case before this method runs.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, dto.id)

    writer.name("sportId")
    nullableStringAdapter.toJson(writer, dto.sportId)

    writer.name("disciplineName")
    nullableStringAdapter.toJson(writer, dto.disciplineName)

    writer.name("disciplineId")
    nullableStringAdapter.toJson(writer, dto.disciplineId)

    writer.name("title")
    nullableStringAdapter.toJson(writer, dto.title)

    writer.name("level")
    nullableStringAdapter.toJson(writer, dto.level)

    writer.name("intensity")
    nullableStringAdapter.toJson(writer, dto.intensity)

    writer.name("numClasses")
    nullableIntAdapter.toJson(writer, dto.numClasses)

    writer.name("numDays")
    nullableIntAdapter.toJson(writer, dto.numDays)

    writer.name("description")
    nullableStringAdapter.toJson(writer, dto.description)

    writer.name("equipment")
    nullableListOfNullableIconItemDtoAdapter.toJson(writer, dto.equipment)

    writer.name("optionalEquipment")
    nullableListOfNullableIconItemDtoAdapter.toJson(writer, dto.optionalEquipment)

    writer.name("muscleGroups")
    nullableListOfNullableIconItemDtoAdapter.toJson(writer, dto.muscleGroups)

    writer.name("goals")
    nullableListOfNullableIconItemDtoAdapter.toJson(writer, dto.goals)

    writer.name("trainer")
    nullableTrainerDtoAdapter.toJson(writer, dto.trainer)

    writer.name("days")
    nullableListOfDayDtoAdapter.toJson(writer, dto.days)

    writer.name("startedAt")
    nullableStringAdapter.toJson(writer, dto.startedAt)

    writer.name("squareImageUrl")
    nullableStringAdapter.toJson(writer, dto.squareImageUrl)

    writer.name("landscapeImageUrl")
    nullableStringAdapter.toJson(writer, dto.landscapeImageUrl)

    writer.name("mainLanguage")
    nullableStringAdapter.toJson(writer, dto.mainLanguage)

    // contentSlug goes out under slugCMS, the key fromJson reads, so a written object reads back
    // into the same field.
    writer.name("slugCMS")
    nullableStringAdapter.toJson(writer, dto.contentSlug)

    writer.name("collectionId")
    nullableStringAdapter.toJson(writer, dto.collectionId)

    writer.name("videoTeaserHLS")
    nullableStringAdapter.toJson(writer, dto.videoTeaserHLS)

    // Closes the object opened above. Each name written before it must be followed by exactly one
    // value.
    writer.endObject()
  }
}
