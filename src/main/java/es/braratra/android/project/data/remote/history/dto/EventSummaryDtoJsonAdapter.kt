/*
 * Converts between JSON objects and EventSummaryDto for Moshi, reading and writing fifteen keys.
 * fromJson collects matched keys into locals and constructs the DTO after the closing brace, and
 * toJson emits every key in one fixed order. Two delegate adapters are enough, one for strings and
 * one for boxed booleans, because no field holds a list.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON Moshi adapter for [EventSummaryDto].
 *
 * Reads an [EventSummaryDto] with [fromJson] and writes an [EventSummaryDto] with [toJson].
 */
@Suppress("SpellCheckingInspection", "unused")
class EventSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventSummaryDto>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are numbered
     * to match. Here url is 13 and contentSlug is 14, the reverse of the event adapter's order, so
     * the two lists cannot be swapped without renumbering.
     */
    private val options = JsonReader.Options.of("id", "title", "startDate", "endDate",
	    "cityName", "countryName", "attended", "trainer", "streaming", "landscapeImageUrl",
	    "squareImageUrl", "isSoldOut", "eventType", "url", "contentSlug")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    /**
     * The boxed Boolean type lets attended, streaming and isSoldOut be null; the field name only
     * labels lookup errors.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "attended")

    override fun toString() = "GeneratedJsonAdapter(EventSummaryDto)"

    /**
     * Missing keys leave null, and a repeated key keeps its last value. A JSON value the delegate
     * cannot read, such as a string for a boolean field, throws and discards the partial result.
     */
    override fun fromJson(reader: JsonReader): EventSummaryDto {
	var id: String? = null
	var title: String? = null
	var startDate: String? = null
	var endDate: String? = null
	var cityName: String? = null
	var countryName: String? = null
	var attended: Boolean? = null
	var trainer: String? = null
	var streaming: Boolean? = null
	var landscapeImageUrl: String? = null
	var squareImageUrl: String? = null
	var isSoldOut: Boolean? = null
	var eventType: String? = null
	var url: String? = null
	var contentSlug: String? = null
	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(this.options)) {
		0 -> id = this.nullableStringAdapter.fromJson(reader)
		1 -> title = this.nullableStringAdapter.fromJson(reader)
		2 -> startDate = this.nullableStringAdapter.fromJson(reader)
		3 -> endDate = this.nullableStringAdapter.fromJson(reader)
		4 -> cityName = this.nullableStringAdapter.fromJson(reader)
		5 -> countryName = this.nullableStringAdapter.fromJson(reader)
		6 -> attended = this.nullableBooleanAdapter.fromJson(reader)
		7 -> trainer = this.nullableStringAdapter.fromJson(reader)
		8 -> streaming = this.nullableBooleanAdapter.fromJson(reader)
		9 -> landscapeImageUrl = this.nullableStringAdapter.fromJson(reader)
		10 -> squareImageUrl = this.nullableStringAdapter.fromJson(reader)
		11 -> isSoldOut = this.nullableBooleanAdapter.fromJson(reader)
		12 -> eventType = this.nullableStringAdapter.fromJson(reader)
		13 -> url = this.nullableStringAdapter.fromJson(reader)
		14 -> contentSlug = this.nullableStringAdapter.fromJson(reader)
		-1 -> {
		    // Unknown name, skip it.
		    reader.skipName()
		    // skipValue consumes nested arrays and objects as a unit, so keys outside the list,
		    // such as description, are ignored.
		    reader.skipValue()
		}
	    }
	}
	reader.endObject()
	// For {"title":"x","isSoldOut":true} the result has title "x", isSoldOut true and the other
	// thirteen properties null.
	return EventSummaryDto(
		id = id,
		title = title,
		startDate = startDate,
		endDate = endDate,
		cityName = cityName,
		countryName = countryName,
		attended = attended,
		trainer = trainer,
		streaming = streaming,
		landscapeImageUrl = landscapeImageUrl,
		squareImageUrl = squareImageUrl,
		isSoldOut = isSoldOut,
		eventType = eventType,
		url = url,
		contentSlug = contentSlug
	)
    }

    /**
     * Null properties are written only when the writer serializes nulls; otherwise the name is
     * dropped along with its value.
     */
    override fun toJson(writer: JsonWriter, dto: EventSummaryDto?) {
	if (dto == null) {
	    // Callers that may pass null use nullSafe(), which writes JSON null before this check is
	    // reached.
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("id")
	this.nullableStringAdapter.toJson(writer, dto.id)
	writer.name("title")
	this.nullableStringAdapter.toJson(writer, dto.title)
	writer.name("startDate")
	this.nullableStringAdapter.toJson(writer, dto.startDate)
	writer.name("endDate")
	this.nullableStringAdapter.toJson(writer, dto.endDate)
	writer.name("cityName")
	this.nullableStringAdapter.toJson(writer, dto.cityName)
	writer.name("countryName")
	this.nullableStringAdapter.toJson(writer, dto.countryName)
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
	writer.name("isSoldOut")
	this.nullableBooleanAdapter.toJson(writer, dto.isSoldOut)
	writer.name("eventType")
	this.nullableStringAdapter.toJson(writer, dto.eventType)
	writer.name("url")
	this.nullableStringAdapter.toJson(writer, dto.url)
	writer.name("contentSlug")
	this.nullableStringAdapter.toJson(writer, dto.contentSlug)
	writer.endObject()
    }
}
