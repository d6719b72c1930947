/*
 * Converts the video details JSON object to and from VideoDto with Moshi, one wire key per
 * property. A fixed option table lists the thirty wire keys. Reading matches each incoming key to
 * its position in that table, then hands the value to one of seven type adapters resolved from the
 * Moshi instance at construction. Values collect in locals, and the DTO is built only after the
 * whole object has been consumed, so key order in the input does not matter. Writing walks the
 * properties in the same order as the table and reuses the same adapters.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoDto>() {
    /**
     * Positions in this table are the branch numbers in fromJson: "id" is 0, "duration" is 10 and
     * "videoTeaserHLS" is 29. Inserting or reordering a key without renumbering the when branches
     * sends values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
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
            "description",
            "videoMp4Url",
            "videoHlsUrl",
            "caloriesMin",
            "caloriesMax",
            "equipment",
            "optionalEquipment",
            "muscleGroups",
            "variations",
            "postures",
            "squareImageUrl",
            "landscapeImageUrl",
            "playlistIds",
            "mainLanguage",
            "androidArUrl",
            "slugCMS",
            "collectionId",
            "videoTeaserHLS"
        )

    /**
     * Resolved once and shared by every String property, not only id; the name argument does not
     * limit which field it serves.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean rather than primitive boolean, matching
     * the nullable Boolean? this adapter produces.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "featured")

    /**
     * Shared by hashtags and playlistIds. Types.newParameterizedType builds the runtime type
     * List<String>, because List::class.java alone carries no element type.
     */
    private val nullableListOfStringAdapter =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "hashtags"
        )

    /**
     * Boxed Integer for the same reason as the Boolean adapter; it is shared by duration,
     * caloriesMin and caloriesMax.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    /**
     * The nested trainer object is handed to whatever adapter Moshi resolves for TrainerDto.
     */
    private val nullableTrainerDtoAdapter: JsonAdapter<TrainerDto?> =
        moshi.adapter(TrainerDto::class.java, emptySet(), "trainer")

    /**
     * Shared by equipment, optionalEquipment and muscleGroups. Element nullability exists only in
     * the Kotlin type; the runtime type given to Moshi is plain List<IconItemDto>.
     */
    private val nullableListOfNullableIconItemDtoAdapter =
        moshi.adapter<List<IconItemDto?>?>(
            Types.newParameterizedType(
                List::class.java,
                IconItemDto::class.java
            ),
            emptySet(),
            "equipment"
        )

    /**
     * Used only for postures.
     */
    private val nullableListOfPostureDtoAdapter =
        moshi.adapter<List<PostureDto>?>(
            Types.newParameterizedType(
                List::class.java,
                PostureDto::class.java
            ),
            emptySet(),
            "postures"
        )

    /**
     * Reads exactly one JSON object. A key that never appears leaves its property null, and a key
     * repeated in the input keeps its last value because each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): VideoDto {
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
        var trainer: TrainerDto? = null
        var description: String? = null
        var videoMp4Url: String? = null
        var videoHlsUrl: String? = null
        var caloriesMin: Int? = null
        var caloriesMax: Int? = null
        var equipment: List<IconItemDto?>? = null
        var optionalEquipment: List<IconItemDto?>? = null
        var muscleGroups: List<IconItemDto?>? = null
        var variations: String? = null
        var postures: List<PostureDto>? = null
        var squareImageUrl: String? = null
        var landscapeImageUrl: String? = null
        var playlistIds: List<String>? = null
        var mainLanguage: String? = null
        var androidArUrl: String? = null
        var slugCMS: String? = null
        var collectionId: String? = null
        var videoTeaserHLS: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> category = nullableStringAdapter.fromJson(reader)
                2 -> sportId = nullableStringAdapter.fromJson(reader)
                3 -> disciplineName = nullableStringAdapter.fromJson(reader)
                4 -> disciplineId = nullableStringAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> featured = nullableBooleanAdapter.fromJson(reader)
                7 -> level = nullableStringAdapter.fromJson(reader)
                8 -> intensity = nullableStringAdapter.fromJson(reader)
                9 -> hashtags = nullableListOfStringAdapter.fromJson(reader)
                10 -> duration = nullableIntAdapter.fromJson(reader)
                11 -> trainer = nullableTrainerDtoAdapter.fromJson(reader)
                12 -> description = nullableStringAdapter.fromJson(reader)
                13 -> videoMp4Url = nullableStringAdapter.fromJson(reader)
                14 -> videoHlsUrl = nullableStringAdapter.fromJson(reader)
                15 -> caloriesMin = nullableIntAdapter.fromJson(reader)
                16 -> caloriesMax = nullableIntAdapter.fromJson(reader)
                17 -> equipment = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
                18 -> optionalEquipment = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
                19 -> muscleGroups = nullableListOfNullableIconItemDtoAdapter.fromJson(reader)
                20 -> variations = nullableStringAdapter.fromJson(reader)
                21 -> postures = nullableListOfPostureDtoAdapter.fromJson(reader)
                22 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
                23 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                24 -> playlistIds = nullableListOfStringAdapter.fromJson(reader)
                25 -> mainLanguage = nullableStringAdapter.fromJson(reader)
                26 -> androidArUrl = nullableStringAdapter.fromJson(reader)
                27 -> slugCMS = nullableStringAdapter.fromJson(reader)
                28 -> collectionId = nullableStringAdapter.fromJson(reader)
                29 -> videoTeaserHLS = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // On -1, selectName has not consumed the name. For an unknown key such as
                    // "foo", both the name and its whole value are skipped, nested arrays or
                    // objects included, so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits just after this object for whatever reads
        // next.
        reader.endObject()
        // Two wire keys land under different property names: androidArUrl becomes arUrl and
        // slugCMS becomes contentSlug.
        return VideoDto(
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
            description = description,
            videoMp4Url = videoMp4Url,
            videoHlsUrl = videoHlsUrl,
            caloriesMin = caloriesMin,
            caloriesMax = caloriesMax,
            equipment = equipment,
            optionalEquipment = optionalEquipment,
            muscleGroups = muscleGroups,
            variations = variations,
            postures = postures,
            squareImageUrl = squareImageUrl,
            landscapeImageUrl = landscapeImageUrl,
            playlistIds = playlistIds,
            mainLanguage = mainLanguage,
            arUrl = androidArUrl,
            contentSlug = slugCMS,
            collectionId = collectionId,
            videoTeaserHLS = videoTeaserHLS,
        )
    }

    /**
     * Writes every property under its wire key in table order. arUrl and contentSlug are mapped
     * back to androidArUrl and slugCMS, so reading the output yields the same properties.
     */
    override fun toJson(
        writer: JsonWriter,
        dto: VideoDto?
    ) {
        // A null DTO is rejected instead of being written as a JSON null.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call is followed by exactly one value write, supplied by the matching adapter.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, dto.id)
        writer.name("category")
        nullableStringAdapter.toJson(writer, dto.category)
        writer.name("sportId")
        nullableStringAdapter.toJson(writer, dto.sportId)
        writer.name("disciplineName")
        nullableStringAdapter.toJson(writer, dto.disciplineName)
        writer.name("disciplineId")
        nullableStringAdapter.toJson(writer, dto.disciplineId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, dto.title)
        writer.name("featured")
        nullableBooleanAdapter.toJson(writer, dto.featured)
        writer.name("level")
        nullableStringAdapter.toJson(writer, dto.level)
        writer.name("intensity")
        nullableStringAdapter.toJson(writer, dto.intensity)
        writer.name("hashtags")
        nullableListOfStringAdapter.toJson(writer, dto.hashtags)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, dto.duration)
        writer.name("trainer")
        nullableTrainerDtoAdapter.toJson(writer, dto.trainer)
        writer.name("description")
        nullableStringAdapter.toJson(writer, dto.description)
        writer.name("videoMp4Url")
        nullableStringAdapter.toJson(writer, dto.videoMp4Url)
        writer.name("videoHlsUrl")
        nullableStringAdapter.toJson(writer, dto.videoHlsUrl)
        writer.name("caloriesMin")
        nullableIntAdapter.toJson(writer, dto.caloriesMin)
        writer.name("caloriesMax")
        nullableIntAdapter.toJson(writer, dto.caloriesMax)
        writer.name("equipment")
        nullableListOfNullableIconItemDtoAdapter.toJson(writer, dto.equipment)
        writer.name("optionalEquipment")
        nullableListOfNullableIconItemDtoAdapter.toJson(writer, dto.optionalEquipment)
        writer.name("muscleGroups")
        nullableListOfNullableIconItemDtoAdapter.toJson(writer, dto.muscleGroups)
        writer.name("variations")
        nullableStringAdapter.toJson(writer, dto.variations)
        writer.name("postures")
        nullableListOfPostureDtoAdapter.toJson(writer, dto.postures)
        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, dto.squareImageUrl)
        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, dto.landscapeImageUrl)
        writer.name("playlistIds")
        nullableListOfStringAdapter.toJson(writer, dto.playlistIds)
        writer.name("mainLanguage")
        nullableStringAdapter.toJson(writer, dto.mainLanguage)
        writer.name("androidArUrl")
        nullableStringAdapter.toJson(writer, dto.arUrl)
        writer.name("slugCMS")
        nullableStringAdapter.toJson(writer, dto.contentSlug)
        writer.name("collectionId")
        nullableStringAdapter.toJson(writer, dto.collectionId)
        writer.name("videoTeaserHLS")
        nullableStringAdapter.toJson(writer, dto.videoTeaserHLS)
        writer.endObject()
    }

    /**
     * The capacity of 30 matches "GeneratedJsonAdapter(VideoDto)" exactly: 20 + 1 + 8 + 1
     * characters, so the builder never has to grow.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter").append('(').append("VideoDto").append(')')
    }
}
