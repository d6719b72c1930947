/*
 * Converts a page-section JSON object to and from PageSectionDto with Moshi. The constructor
 * builds each field adapter once from the supplied Moshi. fromJson matches each key by its
 * position in options and lets the matching adapter read that key's value into a local. Keys may
 * come in any order, and any key that is absent stays null; the DTO is built only after the object
 * closes. toJson writes all eleven keys in one fixed order.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.history.dto.EventSummaryDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class PageSectionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageSectionDto>() {
    /**
     * The order of this list is what fromJson depends on: selectName returns a key's position
     * here, so 4 means "videos" and 9 means "gymTrainings". Inserting or reordering a name means
     * renumbering every when branch to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "description",
        "type",
        "videos",
        "workouts",
        "challenges",
        "events",
        "pages",
        "gymTrainings",
        "slugCMS"
    )

    /**
     * One String adapter serves all four string keys (id, title, description and type), even
     * though it is labelled "id".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Also used for gymTrainings, because that key has the same List<VideoSummaryDto> shape as
     * videos.
     */
    private val nullableListOfNullableVideoSummaryDtoAdapter: JsonAdapter<List<VideoSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VideoSummaryDto::class.java),
        emptySet(),
        "videos"
    )

    private val nullableListOfNullableWorkoutSummaryDtoAdapter: JsonAdapter<List<WorkoutSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WorkoutSummaryDto::class.java),
        emptySet(),
        "workouts"
    )

    private val nullableListOfNullableClassChallengeSummaryDtoAdapter: JsonAdapter<List<ClassChallengeSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ClassChallengeSummaryDto::class.java),
        emptySet(),
        "challenges"
    )

    private val nullableListOfNullableEventSummaryDtoAdapter: JsonAdapter<List<EventSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, EventSummaryDto::class.java),
        emptySet(),
        "events"
    )

    private val nullableListOfNullablePageSummaryDtoAdapter: JsonAdapter<List<PageSummaryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PageSummaryDto::class.java),
        emptySet(),
        "pages"
    )

    private val nullableSlugDtoAdapter: JsonAdapter<SlugDto?> = moshi.adapter(
        SlugDto::class.java,
        emptySet(),
        "slugCMS"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PageSectionDto)"

    /**
     * Fails if the next token is not an object. An empty object {} yields a PageSectionDto whose
     * eleven fields are all null.
     */
    override fun fromJson(reader: JsonReader): PageSectionDto {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var type: String? = null
        var videos: List<VideoSummaryDto>? = null
        var workouts: List<WorkoutSummaryDto>? = null
        var challenges: List<ClassChallengeSummaryDto>? = null
        var events: List<EventSummaryDto>? = null
        var pages: List<PageSummaryDto>? = null
        var gymTrainings: List<VideoSummaryDto>? = null
        var slugCMS: SlugDto? = null

        // Each pass handles one key. A repeated key overwrites the earlier value, so
        // {"title":"A","title":"B"} gives title B.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> videos = nullableListOfNullableVideoSummaryDtoAdapter.fromJson(reader)
                5 -> workouts = nullableListOfNullableWorkoutSummaryDtoAdapter.fromJson(reader)
                6 -> challenges = nullableListOfNullableClassChallengeSummaryDtoAdapter.fromJson(reader)
                7 -> events = nullableListOfNullableEventSummaryDtoAdapter.fromJson(reader)
                8 -> pages = nullableListOfNullablePageSummaryDtoAdapter.fromJson(reader)
                9 -> gymTrainings = nullableListOfNullableVideoSummaryDtoAdapter.fromJson(reader)
                10 -> slugCMS = nullableSlugDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just after this object, so an enclosing
        // list or object adapter can keep reading.
        reader.endObject()

        return PageSectionDto(
            id = id,
            title = title,
            description = description,
            type = type,
            videos = videos,
            workouts = workouts,
            challenges = challenges,
            events = events,
            pages = pages,
            gymTrainings = gymTrainings,
            slugCMS = slugCMS
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PageSectionDto?
    ) {
        // Only a null DTO is rejected. Null fields inside a non-null DTO are still passed to their
        // adapters below.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether a null pair shows up in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("videos")
        nullableListOfNullableVideoSummaryDtoAdapter.toJson(writer, value_.videos)
        writer.name("workouts")
        nullableListOfNullableWorkoutSummaryDtoAdapter.toJson(writer, value_.workouts)
        writer.name("challenges")
        nullableListOfNullableClassChallengeSummaryDtoAdapter.toJson(writer, value_.challenges)
        writer.name("events")
        nullableListOfNullableEventSummaryDtoAdapter.toJson(writer, value_.events)
        writer.name("pages")
        nullableListOfNullablePageSummaryDtoAdapter.toJson(writer, value_.pages)
        // Writes gymTrainings with the video list adapter, which mirrors index 9 in fromJson.
        writer.name("gymTrainings")
        nullableListOfNullableVideoSummaryDtoAdapter.toJson(writer, value_.gymTrainings)
        writer.name("slugCMS")
        nullableSlugDtoAdapter.toJson(writer, value_.slugCMS)
        writer.endObject()
    }
}
