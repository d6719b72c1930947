/*
 * Converts HomeFlashTrainDataDto to and from a JSON object with Moshi, in the same way as the
 * collection adapter. The field adapters are built once in the constructor, fromJson reads keys in
 * any order into locals, and toJson writes videoData, favourites and collections in that order.
 * Collection entries are handled by whatever adapter Moshi returns for
 * FlashTrainingCollectionSummaryDto.
 */
package es.braratra.android.project.data.remote.flashTrain.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class HomeFlashTrainDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeFlashTrainDataDto>() {
    /**
     * The position of each name sets the index selectName returns and so the branch taken in
     * fromJson, so reordering this list means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoData", "favourites", "collections")

    /**
     * Built from the Moshi instance passed to the constructor, so video entries use whatever
     * adapter that instance provides for VideoSummaryDto.
     */
    private val nullableListOfNullableVideoSummaryDtoAdapter: JsonAdapter<List<VideoSummaryDto?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, VideoSummaryDto::class.java,
            ),
            emptySet(),
            "videoData",
        )

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, String::class.java,
        ),
        emptySet(),
        "favourites",
    )

    private val nullableListOfNullableFlashTrainingCollectionSummaryDtoAdapter: JsonAdapter<List<FlashTrainingCollectionSummaryDto?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FlashTrainingCollectionSummaryDto::class.java,
            ),
            emptySet(),
            "collections",
        )

    override fun toString(): String = "GeneratedJsonAdapter(HomeFlashTrainDataDto)"

    override fun fromJson(reader: JsonReader): HomeFlashTrainDataDto {
        var videoData: List<VideoSummaryDto?>? = null
        var favourites: List<String?>? = null
        // Each of the three stays null when its key is absent, and FlashTrainRemoteDataSourceImpl
        // then turns it into an empty list.
        var collections: List<FlashTrainingCollectionSummaryDto?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> videoData = nullableListOfNullableVideoSummaryDtoAdapter.fromJson(reader)
                1 -> favourites = nullableListOfNullableStringAdapter.fromJson(reader)
                2 -> collections = nullableListOfNullableFlashTrainingCollectionSummaryDtoAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeFlashTrainDataDto(
            videoData = videoData,
            favourites = favourites,
            collections = collections,
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeFlashTrainDataDto?) {
        // Only a null DTO throws here; null fields inside it are passed on to the field adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("videoData")
        nullableListOfNullableVideoSummaryDtoAdapter.toJson(writer, value.videoData)

        writer.name("favourites")
        nullableListOfNullableStringAdapter.toJson(writer, value.favourites)

        writer.name("collections")
        nullableListOfNullableFlashTrainingCollectionSummaryDtoAdapter.toJson(
            writer,
            value.collections,
        )

        writer.endObject()
    }
}
