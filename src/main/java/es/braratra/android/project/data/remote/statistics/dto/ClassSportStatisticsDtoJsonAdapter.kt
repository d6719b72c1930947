/*
 * Converts ClassSportStatisticsDto to and from JSON with Moshi's streaming reader and writer. The
 * constructor resolves three delegates: one for strings, one for boxed Ints shared by all ten Int
 * properties, and one for the discipline map. fromJson matches each key by its index in a fixed
 * options table, and toJson writes the twelve keys in that same order. The adapter's fields are
 * read-only after construction.
 */
package es.braratra.android.project.data.remote.statistics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ClassSportStatisticsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClassSportStatisticsDto>() {
    /**
     * Each key's position here is the index fromJson switches on: 0 is sportId and 11 is
     * totalClasses. Inserting or reordering a key means renumbering every branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sportId",
        "numClasses",
        "numWorkoutsInProgress",
        "numWorkoutsCompleted",
        "numChallengesInProgress",
        "numChallengesCompleted",
        "classesPerDiscipline",
        "duration",
        "calories",
        "longestClassDuration",
        "totalWeeks",
        "totalClasses"
    )

    /**
     * The last argument only names the property in Moshi's error message if no adapter can be
     * found.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sportId"
    )

    /**
     * Int::class.javaObjectType asks for the boxed java.lang.Integer, so null can be held. This
     * one instance serves all ten Int properties, though it is labelled numClasses.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "numClasses"
    )

    /**
     * The parameterized type Map<String, Integer> makes Moshi's map adapter read each object entry
     * as a String key with a boxed Int value.
     */
    private val nullableMapOfStringIntAdapter: JsonAdapter<Map<String, Int?>> = moshi
        .adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Int::class.javaObjectType
            ),
            emptySet(),
            "classesPerDiscipline"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ClassSportStatisticsDto)"

    /**
     * Each property starts null and is overwritten only when its key appears. A repeated key keeps
     * its later value, and a missing key stays null. For example, {"sportId":"a","x":1} gives
     * sportId "a" and every other field null.
     */
    override fun fromJson(reader: JsonReader): ClassSportStatisticsDto {
        var sportId: String? = null
        var numClasses: Int? = null
        var numWorkoutsInProgress: Int? = null
        var numWorkoutsCompleted: Int? = null
        var numChallengesInProgress: Int? = null
        var numChallengesCompleted: Int? = null
        var classesPerDiscipline: Map<String, Int?>? = null
        var duration: Int? = null
        var calories: Int? = null
        var longestClassDuration: Int? = null
        var totalWeeks: Int? = null
        var totalClasses: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                0 -> sportId = nullableStringAdapter.fromJson(reader)
                1 -> numClasses = nullableIntAdapter.fromJson(reader)
                2 -> numWorkoutsInProgress = nullableIntAdapter.fromJson(reader)
                3 -> numWorkoutsCompleted = nullableIntAdapter.fromJson(reader)
                4 -> numChallengesInProgress = nullableIntAdapter.fromJson(reader)
                5 -> numChallengesCompleted = nullableIntAdapter.fromJson(reader)
                6 -> classesPerDiscipline = nullableMapOfStringIntAdapter.fromJson(reader)
                7 -> duration = nullableIntAdapter.fromJson(reader)
                8 -> calories = nullableIntAdapter.fromJson(reader)
                9 -> longestClassDuration = nullableIntAdapter.fromJson(reader)
                10 -> totalWeeks = nullableIntAdapter.fromJson(reader)
                11 -> totalClasses = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // On -1 the name has not been consumed, so it must be skipped before its
                    // value, or the reader would sit on the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClassSportStatisticsDto(
            sportId = sportId,
            numClasses = numClasses,
            numWorkoutsInProgress = numWorkoutsInProgress,
            numWorkoutsCompleted = numWorkoutsCompleted,
            numChallengesInProgress = numChallengesInProgress,
            numChallengesCompleted = numChallengesCompleted,
            classesPerDiscipline = classesPerDiscipline,
            duration = duration,
            calories = calories,
            longestClassDuration = longestClassDuration,
            totalWeeks = totalWeeks,
            totalClasses = totalClasses
        )
    }

    /**
     * Writes all twelve keys in options order. A null property goes to its delegate, so whether it
     * appears as null or is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ClassSportStatisticsDto?
    ) {
        // A null DTO is rejected rather than written as JSON null; callers that need a null must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sportId")
        nullableStringAdapter.toJson(writer, value.sportId)
        writer.name("numClasses")
        nullableIntAdapter.toJson(writer, value.numClasses)
        writer.name("numWorkoutsInProgress")
        nullableIntAdapter.toJson(writer, value.numWorkoutsInProgress)
        writer.name("numWorkoutsCompleted")
        nullableIntAdapter.toJson(writer, value.numWorkoutsCompleted)
        writer.name("numChallengesInProgress")
        nullableIntAdapter.toJson(writer, value.numChallengesInProgress)
        writer.name("numChallengesCompleted")
        nullableIntAdapter.toJson(writer, value.numChallengesCompleted)
        writer.name("classesPerDiscipline")
        nullableMapOfStringIntAdapter.toJson(writer, value.classesPerDiscipline)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("calories")
        nullableIntAdapter.toJson(writer, value.calories)
        writer.name("longestClassDuration")
        nullableIntAdapter.toJson(writer, value.longestClassDuration)
        writer.name("totalWeeks")
        nullableIntAdapter.toJson(writer, value.totalWeeks)
        writer.name("totalClasses")
        nullableIntAdapter.toJson(writer, value.totalClasses)
        writer.endObject()
    }
}
