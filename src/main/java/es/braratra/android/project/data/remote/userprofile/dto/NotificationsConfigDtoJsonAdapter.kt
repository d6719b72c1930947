/*
 * Maps NotificationsConfigDto to and from a JSON object of five optional boolean flags. Each known
 * key is matched by its position in the options table and decoded by one shared Boolean adapter;
 * unknown keys are skipped, and a flag that is absent or null stays null. Writing emits all five
 * names in a fixed order.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class NotificationsConfigDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationsConfigDto>() {
    private val options = JsonReader.Options.of(
        "pushAllowed",
        "newsByEmailAllowed",
        "remindersByEmailAllowed",
        "complianceByEmailAllowed",
        "complianceBySMSAllowed"
    )

    /**
     * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean, whose values can be
     * null, and this one instance serves all five fields because they share that type.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "pushAllowed")

    override fun toString(): String = "GeneratedJsonAdapter(NotificationsConfigDto)"

    override fun fromJson(reader: JsonReader): NotificationsConfigDto {
        reader.beginObject()

        var pushAllowed: Boolean? = null
        var newsByEmailAllowed: Boolean? = null
        var remindersByEmailAllowed: Boolean? = null
        var complianceByEmailAllowed: Boolean? = null
        var complianceBySMSAllowed: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }

                // For {"pushAllowed":true,"extra":0} only branch 0 fires, giving pushAllowed true
                // and the other four null; a repeated key keeps its last value.
                0 -> pushAllowed = nullableBooleanAdapter.fromJson(reader)
                1 -> newsByEmailAllowed = nullableBooleanAdapter.fromJson(reader)
                2 -> remindersByEmailAllowed = nullableBooleanAdapter.fromJson(reader)
                3 -> complianceByEmailAllowed = nullableBooleanAdapter.fromJson(reader)
                4 -> complianceBySMSAllowed = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return NotificationsConfigDto(
            pushAllowed = pushAllowed,
            newsByEmailAllowed = newsByEmailAllowed,
            remindersByEmailAllowed = remindersByEmailAllowed,
            complianceByEmailAllowed = complianceByEmailAllowed,
            complianceBySMSAllowed = complianceBySMSAllowed,
        )
    }

    override fun toJson(writer: JsonWriter, dto: NotificationsConfigDto?) {
        if (dto == null) {
            // A null DTO is refused; per the message, callers that must write null wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written before its value; for a null flag, whether the pair shows up in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()

        writer.name("pushAllowed")
        nullableBooleanAdapter.toJson(writer, dto.pushAllowed)

        writer.name("newsByEmailAllowed")
        nullableBooleanAdapter.toJson(writer, dto.newsByEmailAllowed)

        writer.name("remindersByEmailAllowed")
        nullableBooleanAdapter.toJson(writer, dto.remindersByEmailAllowed)

        writer.name("complianceByEmailAllowed")
        nullableBooleanAdapter.toJson(writer, dto.complianceByEmailAllowed)

        writer.name("complianceBySMSAllowed")
        nullableBooleanAdapter.toJson(writer, dto.complianceBySMSAllowed)

        writer.endObject()
    }
}
