/*
 * Maps a VideoSummaryDto to and from a JSON object with Moshi's streaming API. Four shared
 * adapters cover the field types: text, boolean, list of strings and integer. fromJson gathers
 * each recognised key into a local in whatever order the keys arrive, skips the rest and builds
 * the DTO once the object closes, so a key that never appears stays null. toJson writes all twenty
 * keys in the table's order. The numbers in the when branches are positions in the options table
 * and must move with it.
 */
package es.braratra.android.project.data.remote.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoSummaryDto>() {

    /**
     * selectName returns the position of the matched key: "duration" sits eleventh, so it yields
     * 10 and is read as an integer, while a key not in this list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "category",
        "sportId",
        "disciplineName",
        "disciplineId",
        "title",
        "featured",
        "level",
        "intensity",
        "hashtags",
        "duration",
        "trainer",
        "squareImageUrl",
        "landscapeImageUrl",
        "playlistIds",
        "mainLanguage",
        "androidArUrl",
        "videoMp4Url",
        "videoHlsUrl",
        "videoTeaserHLS"
    )

    /**
     * Serves all sixteen text fields; "id" only names the field in error messages.
     */
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * The boxed Boolean type lets a JSON null for featured come back as null rather than fail.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "featured"
    )

    /**
     * The parameterized List<String> type keeps the element type at runtime, so elements are read
     * as strings; both hashtags and playlistIds use it.
     */
    private val stringListAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "hashtags"
    )

    /**
     * Boxed Integer so that null is accepted; a number that is not whole, such as 12.5, fails when
     * read as an Int.
     */
    private val integerAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "duration"
    )

    /**
     * beginObject throws if the next token is not an object, so a JSON array here fails.
     */
    override fun fromJson(reader: JsonReader): VideoSummaryDto {
        reader.beginObject()

        var id: String? = null
        var category: String? = null
        var sportId: String? = null
        var disciplineName: String? = null
        var disciplineId: String? = null
        var title: String? = null
        var featured: Boolean? = null
        var level: String? = null
        var intensity: String? = null
        var hashtags: List<String>? = null
        var duration: Int? = null
        var trainer: String? = null
        var squareImageUrl: String? = null
        var landscapeImageUrl: String? = null
        var playlistIds: List<String>? = null
        var mainLanguage: String? = null
        var androidArUrl: String? = null
        var videoMp4Url: String? = null
        var videoHlsUrl: String? = null
        var videoTeaserHLS: String? = null

        // A key sent twice keeps its last value, since each branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> category = stringAdapter.fromJson(reader)
                2 -> sportId = stringAdapter.fromJson(reader)
                3 -> disciplineName = stringAdapter.fromJson(reader)
                4 -> disciplineId = stringAdapter.fromJson(reader)
                5 -> title = stringAdapter.fromJson(reader)
                6 -> featured = booleanAdapter.fromJson(reader)
                7 -> level = stringAdapter.fromJson(reader)
                8 -> intensity = stringAdapter.fromJson(reader)
                9 -> hashtags = stringListAdapter.fromJson(reader)
                10 -> duration = integerAdapter.fromJson(reader)
                11 -> trainer = stringAdapter.fromJson(reader)
                12 -> squareImageUrl = stringAdapter.fromJson(reader)
                13 -> landscapeImageUrl = stringAdapter.fromJson(reader)
                14 -> playlistIds = stringListAdapter.fromJson(reader)
                15 -> mainLanguage = stringAdapter.fromJson(reader)
                16 -> androidArUrl = stringAdapter.fromJson(reader)
                17 -> videoMp4Url = stringAdapter.fromJson(reader)
                18 -> videoHlsUrl = stringAdapter.fromJson(reader)
                19 -> videoTeaserHLS = stringAdapter.fromJson(reader)
                -1 -> {
                    // On -1 the unmatched name is still pending, so the name and then its whole
                    // value, even a nested object, are skipped to stay aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; it must follow the loop, which stops only when no entries
        // remain.
        reader.endObject()

        return VideoSummaryDto(
            id = id,
            category = category,
            sportId = sportId,
            disciplineName = disciplineName,
            disciplineId = disciplineId,
            title = title,
            featured = featured,
            level = level,
            intensity = intensity,
            hashtags = hashtags,
            duration = duration,
            trainer = trainer,
            squareImageUrl = squareImageUrl,
            landscapeImageUrl = landscapeImageUrl,
            playlistIds = playlistIds,
            mainLanguage = mainLanguage,
            androidArUrl = androidArUrl,
            videoMp4Url = videoMp4Url,
            videoHlsUrl = videoHlsUrl,
            videoTeaserHLS = videoTeaserHLS
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VideoSummaryDto?,
    ) {
        // Writing a null DTO is refused; calling .nullSafe() on this adapter lets it write JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Every key is written even when its value is null; the null goes through the writer,
        // whose serializeNulls setting decides whether the pair appears.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("category")
        stringAdapter.toJson(writer, value.category)

        writer.name("sportId")
        stringAdapter.toJson(writer, value.sportId)

        writer.name("disciplineName")
        stringAdapter.toJson(writer, value.disciplineName)

        writer.name("disciplineId")
        stringAdapter.toJson(writer, value.disciplineId)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("featured")
        booleanAdapter.toJson(writer, value.featured)

        writer.name("level")
        stringAdapter.toJson(writer, value.level)

        writer.name("intensity")
        stringAdapter.toJson(writer, value.intensity)

        writer.name("hashtags")
        stringListAdapter.toJson(writer, value.hashtags)

        writer.name("duration")
        integerAdapter.toJson(writer, value.duration)

        writer.name("trainer")
        stringAdapter.toJson(writer, value.trainer)

        writer.name("squareImageUrl")
        stringAdapter.toJson(writer, value.squareImageUrl)

        writer.name("landscapeImageUrl")
        stringAdapter.toJson(writer, value.landscapeImageUrl)

        writer.name("playlistIds")
        stringListAdapter.toJson(writer, value.playlistIds)

        writer.name("mainLanguage")
        stringAdapter.toJson(writer, value.mainLanguage)

        writer.name("androidArUrl")
        stringAdapter.toJson(writer, value.androidArUrl)

        writer.name("videoMp4Url")
        stringAdapter.toJson(writer, value.videoMp4Url)

        writer.name("videoHlsUrl")
        stringAdapter.toJson(writer, value.videoHlsUrl)

        writer.name("videoTeaserHLS")
        stringAdapter.toJson(writer, value.videoTeaserHLS)

        writer.endObject()
    }

    /**
     * Labels the adapter when it is printed, for example in logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(VideoSummaryDto)"
}
