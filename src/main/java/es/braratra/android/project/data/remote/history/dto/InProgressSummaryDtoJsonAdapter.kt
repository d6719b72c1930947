/*
 * Reads and writes InProgressSummaryDto with Moshi's streaming API. The constructor fetches two
 * delegate adapters from Moshi once: one String adapter shared by the five text fields and one for
 * ProgressDto. fromJson matches keys through the options table, leaving absent keys null and
 * skipping unknown ones. toJson writes all six keys in the table's order and refuses a null value.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import es.braratra.android.project.data.remote.runningChallenge.dto.ProgressDto

class InProgressSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<InProgressSummaryDto>(){

    /**
     * These positions are the indexes that the when in fromJson matches on; for example,
     * "squareImageUrl" is 4. The two must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type", "title", "landscapeImageUrl", "squareImageUrl", "progress")

    /**
     * One adapter serves all five string fields; "id" only names the field in Moshi's error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableProgressDtoAdapter: JsonAdapter<ProgressDto?> =
        moshi.adapter(ProgressDto::class.java, emptySet(), "progress")


    override fun toString(): String {
        return "GeneratedJsonAdapter(InProgressSummaryDto)"
    }

    override fun fromJson(reader: JsonReader): InProgressSummaryDto {
        reader.beginObject()

        var id: String? = null
        var type: String? = null
        var title: String? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var progress: ProgressDto? = null

        // A repeated key overwrites the earlier value. A key not in options gives -1 and is
        // skipped along with its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                4 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
                5 -> progress = nullableProgressDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Closes the object so the caller's reader is positioned after it.
        reader.endObject()

        return InProgressSummaryDto(
            id = id,
            type = type,
            title = title,
            landscapeImageUrl = landscapeImageUrl,
            squareImageUrl = squareImageUrl,
            progress = progress
        )
    }

    /**
     * Throws on a null item; wrap the adapter with nullSafe() to emit JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: InProgressSummaryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, value.landscapeImageUrl)

        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, value.squareImageUrl)

        writer.name("progress")
        nullableProgressDtoAdapter.toJson(writer, value.progress)

        writer.endObject()
    }
}
