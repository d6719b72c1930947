/*
 * Converts TrainingClassDto to and from JSON, building three delegate adapters from Moshi at
 * construction: one for strings, one for the module list and one for boxed Booleans. fromJson
 * loops over the object's names, dispatches by options index to the matching delegate, and skips
 * unknown keys with their values. toJson writes all five keys in fixed order. The module list
 * adapter in turn relies on whatever adapter Moshi provides for TrainingClassModuleDto.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class TrainingClassDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrainingClassDto>() {
    /**
     * Index order here drives the when branches 0 to 4 in fromJson; "tabId" is index 0 and fills
     * id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tabId", "title", "modules",
            "userWithOnboarding", "userWithTicketValidator")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableListOfNullableTrainingClassModuleDtoAdapter:
        JsonAdapter<List<TrainingClassModuleDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            TrainingClassModuleDto::class.java), emptySet(), "modules")

    /**
     * Shared by both flag fields; the boxed type lets a JSON null through as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "userWithOnboarding")

    /**
     * Capacity 38 is 21 prefix characters, 16 of the type name and one parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TrainingClassDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TrainingClassDto {
        var id: String? = null
        var title: String? = null
        var modules: List<TrainingClassModuleDto>? = null
        var userWithOnboarding: Boolean? = null
        var userWithTicketValidator: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> modules = nullableListOfNullableTrainingClassModuleDtoAdapter.fromJson(reader)
                3 -> userWithOnboarding = nullableBooleanAdapter.fromJson(reader)
                4 -> userWithTicketValidator = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the five keys missing from the input leaves that property null.
        return TrainingClassDto(
            id = id,
            title = title,
            modules = modules,
            userWithOnboarding = userWithOnboarding,
            userWithTicketValidator = userWithTicketValidator
        )
    }

    override fun toJson(writer: JsonWriter, dto: TrainingClassDto?) {
        dto ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The property id goes out under "tabId", mirroring the read side.
        writer.name("tabId")
        nullableStringAdapter.toJson(writer, dto.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, dto.title)
        writer.name("modules")
        nullableListOfNullableTrainingClassModuleDtoAdapter.toJson(writer, dto.modules)
        writer.name("userWithOnboarding")
        nullableBooleanAdapter.toJson(writer, dto.userWithOnboarding)
        writer.name("userWithTicketValidator")
        nullableBooleanAdapter.toJson(writer, dto.userWithTicketValidator)
        writer.endObject()
    }
}
