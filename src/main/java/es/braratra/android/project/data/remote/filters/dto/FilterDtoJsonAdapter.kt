/*
 * Converts between JSON objects and FilterDto by hand. Reading walks the object's keys and matches
 * each against a fixed name table. It stores each value in a local for its field and builds the
 * DTO once the object ends, so a key that never appears leaves its field null. Writing emits the
 * six keys in a fixed order through the same two delegate adapters, one for plain strings and one
 * for string lists.
 */
package es.braratra.android.project.data.remote.filters.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FilterDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FilterDto>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; reordering or inserting a name means renumbering them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "trainingClassIds",
            "workoutIds",
            "howtoIds",
            "classChallengeIds",
        )

    /**
     * Shared by id and name; a JSON null yields null rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "trainingClassIds",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"FilterDto"})"

    override fun fromJson(reader: JsonReader): FilterDto {
        var id: String? = null
        var name: String? = null
        var trainingClassIds: List<String>? = null
        var workoutIds: List<String>? = null
        var howtoIds: List<String>? = null
        var classChallengeIds: List<String>? = null
        // The input must be a JSON object; any other token makes beginObject throw, and endObject
        // below closes that same object.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, since its branch assigns again; for
            // example {"name":"a","name":"b"} gives name "b".
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    name =
                        nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    trainingClassIds =
                        nullableListOfStringAdapter.fromJson(reader)
                }

                3 -> {
                    workoutIds =
                        nullableListOfStringAdapter.fromJson(reader)
                }

                4 -> {
                    howtoIds =
                        nullableListOfStringAdapter.fromJson(reader)
                }

                5 -> {
                    classChallengeIds =
                        nullableListOfStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"f1","extra":[1],"workoutIds":null} yields id "f1", skips the extra key,
        // and leaves every other field null.
        return FilterDto(
            id = id,
            name = name,
            trainingClassIds = trainingClassIds,
            workoutIds = workoutIds,
            howtoIds = howtoIds,
            classChallengeIds = classChallengeIds,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FilterDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are passed to the delegates too, so whether a null field appears as "key":
        // null depends on the writer's null setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("trainingClassIds")
        nullableListOfStringAdapter.toJson(writer, value.trainingClassIds)
        writer.name("workoutIds")
        nullableListOfStringAdapter.toJson(writer, value.workoutIds)
        writer.name("howtoIds")
        nullableListOfStringAdapter.toJson(writer, value.howtoIds)
        writer.name("classChallengeIds")
        nullableListOfStringAdapter.toJson(writer, value.classChallengeIds)
        writer.endObject()
    }
}
