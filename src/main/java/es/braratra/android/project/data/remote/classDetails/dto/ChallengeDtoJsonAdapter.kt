/*
 * Converts a challenge between JSON and ChallengeDto with Moshi. fromJson reads the object's keys
 * one at a time, matches each against a fixed list of names, and passes the value to a delegate
 * adapter for strings, boxed ints, icon lists, the trainer, or the day list. It keeps the results
 * in local variables and builds the DTO once the object ends. toJson goes the other way: it writes
 * every key in a fixed order through the same delegates. The delegates are created once in the
 * constructor and shared by both directions.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The Moshi instance is only used during construction to look up the delegate adapters, so any
 * adapter it resolves for IconItemDto, TrainerDto or ClassChallengeDayDto is fixed for the life of
 * this object.
 */
class ChallengeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeDto>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it. For example, "numClasses" is at index 7, so it reaches the branch
     * that reads an Int. Inserting or reordering a name means renumbering every branch after it.
     */
    private val options
            : JsonReader.Options = JsonReader.Options.of(
        "id",
        "sportId",
        "disciplineName",
        "disciplineId",
        "title",
        "level",
        "intensity",
        "numClasses",
        "numDays",
        "endDate",
        "description",
        "equipment",
        "optionalEquipment",
        "muscleGroups",
        "goals",
        "trainer",
        "days",
        "startedAt",
        "landscapeImageUrl",
        "squareImageUrl",
        "mainLanguage",
        "slugCMS",
        "collectionId",
        "videoTeaserHLS"
    )

    /**
     * A single adapter serves every String field. The "id" argument only labels the lookup, so it
     * does not limit which fields use this adapter.
     */
    private val nullableStringAdapter
            : JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
        )

    /**
     * javaObjectType asks for the boxed Integer, so the adapter's type can hold null. The
     * primitive int type could not.
     */
    private val nullableIntAdapter
            : JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "numClasses"
    )

    /**
     * The equipment, optionalEquipment, muscleGroups and goals keys all share this adapter for a
     * List of IconItemDto.
     */
    private val nullableListOfNullableIconItemDtoAdapter
            : JsonAdapter<List<IconItemDto?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, IconItemDto::class.java
            ),
            emptySet(),
            "equipment"
        )

    private val nullableTrainerDtoAdapter
            : JsonAdapter<TrainerDto?> =
        moshi.adapter(
            TrainerDto::class.java,
            emptySet(),
            "trainer"
        )


    private val nullableListOfNullableClassChallengeDayDtoAdapter
            : JsonAdapter<List<ClassChallengeDayDto?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ClassChallengeDayDto::class.java
            ),
            emptySet(),
            "days"
        )

    /**
     * The capacity of 34 equals the length of the fixed label, so the builder never has to grow.
     */
    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(ChallengeDto)") }

    override fun fromJson(
        reader: JsonReader
    ): ChallengeDto? {
        // Parsing fails unless the next token starts a JSON object.
        reader.beginObject()

        // Every field starts as null. A key missing from the input therefore leaves its field null
        // instead of raising an error.
        var id: String? = null
        var sportId: String? = null
        var disciplineName: String? = null
        var disciplineId: String? = null
        var title: String? = null
        var level: String? = null
        var intensity: String? = null
        var numClasses: Int? = null
        var numDays: Int? = null
        var endDate: String? = null
        var description: String? = null
        var equipment: List<IconItemDto?>? = null
        var optionalEquipment: List<IconItemDto?>? = null
        var muscleGroups: List<IconItemDto?>? = null
        var goals: List<IconItemDto?>? = null
        var trainerDto: TrainerDto? = null
        var classChallengeDayDtos: List<ClassChallengeDayDto?>? = null
        var startedAt: String? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var mainLanguage: String? = null
        var slugCMS: String? = null
        var collectionId: String? = null
        var videoTeaserHLS: String? = null

        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // just reassigns its local variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    sportId = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    disciplineName = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    disciplineId = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    level = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    intensity = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    numClasses = nullableIntAdapter.fromJson(reader)
                }

                8 -> {
                    numDays = nullableIntAdapter.fromJson(reader)
                }

                9 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }

                11 -> {
                    equipment = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
                }

                12 -> {
                    optionalEquipment = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
                }

                13 -> {
                    muscleGroups = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
                }

                14 -> {
                    goals = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
                }

                15 -> {
                    // The JSON key "trainer" arrives at index 15. Its nested object is parsed
                    // whole by the TrainerDto adapter.
                    trainerDto = nullableTrainerDtoAdapter.fromJson(reader)
                }

                16 -> {
                    // The "days" array is parsed as a list of ClassChallengeDayDto and is passed
                    // to the constructor's days parameter.
                    classChallengeDayDtos =
                        nullableListOfNullableClassChallengeDayDtoAdapter.fromJson(reader)
                }

                17 -> {
                    startedAt = nullableStringAdapter.fromJson(reader)
                }

                18 -> {
                    landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                }

                19 -> {
                    squareImageUrl = nullableStringAdapter.fromJson(reader)
                }

                20 -> {
                    mainLanguage = nullableStringAdapter.fromJson(reader)
                }

                21 -> {
                    // The JSON key "slugCMS" is held here and later assigned to the DTO's
                    // contentSlug property.
                    slugCMS = nullableStringAdapter.fromJson(reader)
                }

                22 -> {
                    collectionId = nullableStringAdapter.fromJson(reader)
                }

                23 -> {
                    videoTeaserHLS = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // With no match, selectName leaves the name unread. Both the name and its
                    // value must be skipped before hasNext is checked again, or the reader would
                    // stall on that key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // The closing brace must be consumed so that the reader is positioned after this object
        // for any enclosing parser.
        reader.endObject()

        // The DTO is built with named arguments, so the order in which keys arrived in the input
        // has no effect on the result.
        return ChallengeDto(
            id = id,
            sportId = sportId,
            disciplineName = disciplineName,
            disciplineId = disciplineId,
            title = title,
            level = level,
            intensity = intensity,
            numClasses = numClasses,
            numDays = numDays,
            endDate = endDate,
            description = description,
            equipment = equipment,
            optionalEquipment = optionalEquipment,
            muscleGroups = muscleGroups,
            goals = goals,
            trainer = trainerDto,
            days = classChallengeDayDtos,
            startedAt = startedAt,
            landscapeImageUrl = landscapeImageUrl,
            squareImageUrl = squareImageUrl,
            mainLanguage = mainLanguage,
            contentSlug = slugCMS,
            collectionId = collectionId,
            videoTeaserHLS = videoTeaserHLS
        )
    }


    override fun toJson(
        writer: JsonWriter, dto: ChallengeDto?
    ) {
        // Only the object itself is rejected when null. Its null fields are still handed to the
        // delegate adapters.
        if (dto == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every key is written in the same order as the options list, whether or not its value is
        // null.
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

        writer.name("endDate")
        nullableStringAdapter.toJson(writer, dto.endDate)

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
        nullableListOfNullableClassChallengeDayDtoAdapter.toJson(writer, dto.days)

        writer.name("startedAt")
        nullableStringAdapter.toJson(writer, dto.startedAt)

        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, dto.landscapeImageUrl)

        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, dto.squareImageUrl)

        writer.name("mainLanguage")
        nullableStringAdapter.toJson(writer, dto.mainLanguage)

        writer.name("slugCMS")
        // contentSlug is written back under the key "slugCMS", so output from this method can be
        // read again by fromJson.
        nullableStringAdapter.toJson(writer, dto.contentSlug)

        writer.name("collectionId")
        nullableStringAdapter.toJson(writer, dto.collectionId)

        writer.name("videoTeaserHLS")
        nullableStringAdapter.toJson(writer, dto.videoTeaserHLS)

        writer.endObject()
    }
}
