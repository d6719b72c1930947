/*
 * Reads and writes FlashTrainingCollectionSummaryDto as a JSON object with Moshi. The constructor
 * builds the field adapters once. fromJson matches each key against options and collects the
 * values in locals before building the DTO, while toJson writes the three keys in a fixed order.
 */
package es.braratra.android.project.data.remote.flashTrain.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FlashTrainingCollectionSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlashTrainingCollectionSummaryDto>() {
    /**
     * Order matters: selectName returns the position of the matched name in this list, which the
     * when in fromJson handles as 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("collectionId", "name", "videoIds")

    /**
     * The last argument is the field name Moshi puts in error messages; this one adapter also
     * reads and writes name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "collectionId",
    )

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "videoIds",
    )

    override fun toString(): String = "GeneratedJsonAdapter(FlashTrainingCollectionSummaryDto)"

    override fun fromJson(reader: JsonReader): FlashTrainingCollectionSummaryDto {
        // A key missing from the input leaves its value null; if a key repeats, the last value
        // wins.
        var collectionId: String? = null
        var name: String? = null
        var videoIds: List<String?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> collectionId = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> videoIds = nullableListOfNullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FlashTrainingCollectionSummaryDto(
            collectionId = collectionId,
            name = name,
            videoIds = videoIds,
        )
    }

    override fun toJson(writer: JsonWriter, value: FlashTrainingCollectionSummaryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("collectionId")
        nullableStringAdapter.toJson(writer, value.collectionId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("videoIds")
        nullableListOfNullableStringAdapter.toJson(writer, value.videoIds)

        writer.endObject()
    }
}
