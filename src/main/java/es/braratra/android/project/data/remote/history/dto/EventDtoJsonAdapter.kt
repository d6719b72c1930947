/*
 * Converts between JSON objects and EventDto for Moshi. fromJson streams an object's keys into
 * eighteen local variables and builds the DTO once the object closes, while toJson writes the same
 * eighteen keys in one fixed order. Three delegate adapters, taken from the Moshi instance at
 * construction, handle every value: one for strings, one for lists of strings and one for
 * booleans. A field whose type changes must therefore be matched by a suitable delegate here.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON Moshi adapter for [EventDto].
 *
 * Reads an [EventDto] with [fromJson] and writes an [EventDto] with [toJson].
 */
@Suppress("SpellCheckingInspection", "unused")
class EventDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventDto>() {
    /**
     * selectName returns the position of the matched key in this list, so index 7 means hashtags.
     * The when branches in fromJson depend on that order, so inserting a name shifts every later
     * index. A key absent from the list yields -1.
     */
    private val options = JsonReader.Options.of("id", "title", "description", "startDate",
	    "endDate", "cityName", "countryName", "hashtags", "attended", "trainer", "streaming",
	    "landscapeImageUrl", "squareImageUrl", "contentSlug", "url", "isSoldOut", "eventType",
	    "videoTeaserHLS")
    /**
     * The trailing string only labels errors raised while Moshi looks up the adapter; this one
     * adapter serves all fourteen string fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    private val nullableListOfNullableStringAdapter =
	    moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hashtags")
    /**
     * javaObjectType requests the boxed Boolean adapter, which accepts and emits JSON null, rather
     * than the primitive boolean one.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "attended")

    override fun toString() = "GeneratedJsonAdapter(EventDto)"

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. A value the
     * delegate cannot read, such as a string for attended, throws and abandons the whole object.
     */
    override fun fromJson(reader: JsonReader): EventDto {
	var id: String? = null
	var title: String? = null
	var description: String? = null
	var startDate: String? = null
	var endDate: String? = null
	var cityName: String? = null
	var countryName: String? = null
	var hashtags: List<String?>? = null
	var attended: Boolean? = null
	var trainer: String? = null
	var streaming: Boolean? = null
	var landscapeImageUrl: String? = null
	var squareImageUrl: String? = null
	var contentSlug: String? = null
	var url: String? = null
	var isSoldOut: Boolean? = null
	var eventType: String? = null
	var videoTeaserHLS: String? = null
	// Throws unless the next token opens an object, so a bare JSON null is not accepted by this
	// method.
	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(this.options)) {
		0 -> id = this.nullableStringAdapter.fromJson(reader)
		1 -> title = this.nullableStringAdapter.fromJson(reader)
		2 -> description = this.nullableStringAdapter.fromJson(reader)
		3 -> startDate = this.nullableStringAdapter.fromJson(reader)
		4 -> endDate = this.nullableStringAdapter.fromJson(reader)
		5 -> cityName = this.nullableStringAdapter.fromJson(reader)
		6 -> countryName = this.nullableStringAdapter.fromJson(reader)
		7 -> hashtags = this.nullableListOfNullableStringAdapter.fromJson(reader)
		8 -> attended = this.nullableBooleanAdapter.fromJson(reader)
		9 -> trainer = this.nullableStringAdapter.fromJson(reader)
		10 -> streaming = this.nullableBooleanAdapter.fromJson(reader)
		11 -> landscapeImageUrl = this.nullableStringAdapter.fromJson(reader)
		12 -> squareImageUrl = this.nullableStringAdapter.fromJson(reader)
		13 -> contentSlug = this.nullableStringAdapter.fromJson(reader)
		14 -> url = this.nullableStringAdapter.fromJson(reader)
		15 -> isSoldOut = this.nullableBooleanAdapter.fromJson(reader)
		16 -> eventType = this.nullableStringAdapter.fromJson(reader)
		17 -> videoTeaserHLS = this.nullableStringAdapter.fromJson(reader)
		-1 -> {
		    // Unknown name, skip it.
		    reader.skipName()
		    // skipValue consumes a nested array or object as a unit, so extra keys are ignored
		    // instead of failing the read.
		    reader.skipValue()
		}
	    }
	}
	reader.endObject()
	// Keys never seen stay null, so {"id":"a"} yields id "a" and the other seventeen fields null.
	return EventDto(
		id = id,
		title = title,
		description = description,
		startDate = startDate,
		endDate = endDate,
		cityName = cityName,
		countryName = countryName,
		hashtags = hashtags,
		attended = attended,
		trainer = trainer,
		streaming = streaming,
		landscapeImageUrl = landscapeImageUrl,
		squareImageUrl = squareImageUrl,
		contentSlug = contentSlug,
		url = url,
		isSoldOut = isSoldOut,
		eventType = eventType,
		videoTeaserHLS = videoTeaserHLS
	)
    }

    /**
     * Output key order is the order of the statements below, whatever order the input had. When
     * the writer is not serializing nulls, a name followed by a null value is dropped, so null
     * fields vanish from the output.
     */
    override fun toJson(writer: JsonWriter, dto: EventDto?) {
	if (dto == null) {
	    // Callers that may hold a null DTO wrap this adapter with nullSafe(), which writes JSON
	    // null before this check is reached.
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("id")
	this.nullableStringAdapter.toJson(writer, dto.id)
	writer.name("title")
	this.nullableStringAdapter.toJson(writer, dto.title)
	writer.name("description")
	this.nullableStringAdapter.toJson(writer, dto.description)
	writer.name("startDate")
	this.nullableStringAdapter.toJson(writer, dto.startDate)
	writer.name("endDate")
	this.nullableStringAdapter.toJson(writer, dto.endDate)
	writer.name("cityName")
	this.nullableStringAdapter.toJson(writer, dto.cityName)
	writer.name("countryName")
	this.nullableStringAdapter.toJson(writer, dto.countryName)
	writer.name("hashtags")
	this.nullableListOfNullableStringAdapter.toJson(writer, dto.hashtags)
	writer.name("attended")
	this.nullableBooleanAdapter.toJson(writer, dto.attended)
	writer.name("trainer")
	this.nullableStringAdapter.toJson(writer, dto.trainer)
	writer.name("streaming")
	this.nullableBooleanAdapter.toJson(writer, dto.streaming)
	writer.name("landscapeImageUrl")
	this.nullableStringAdapter.toJson(writer, dto.landscapeImageUrl)
	writer.name("squareImageUrl")
	this.nullableStringAdapter.toJson(writer, dto.squareImageUrl)
	writer.name("contentSlug")
	this.nullableStringAdapter.toJson(writer, dto.contentSlug)
	writer.name("url")
	this.nullableStringAdapter.toJson(writer, dto.url)
	writer.name("isSoldOut")
	this.nullableBooleanAdapter.toJson(writer, dto.isSoldOut)
	writer.name("eventType")
	this.nullableStringAdapter.toJson(writer, dto.eventType)
	writer.name("videoTeaserHLS")
	this.nullableStringAdapter.toJson(writer, dto.videoTeaserHLS)
	writer.endObject()
    }
}
