/*
 * Converts XMediaLocationDto to and from a JSON object with keys set and locations, using adapters
 * obtained from the Moshi instance passed in. Keys may come in any order. Each value is kept in a
 * local until the closing brace, so a missing key leaves its field null.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class XMediaLocationDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<XMediaLocationDto>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"set",
			"locations"
		)

	/**
	 * The boxed Long type gets an adapter that accepts JSON null, which the primitive type would
	 * not.
	 */
	private val nullableLongAdapter: JsonAdapter<Long?> =
		moshi.adapter(
			Long::class.javaObjectType,
			emptySet(),
			"set"
		)

	private val nullableListOfNullableXMediaLocationInfoDtoAdapter:
	JsonAdapter<List<XMediaLocationInfoDto?>?> =
		moshi.adapter(
			Types.newParameterizedType(
				List::class.java,
				XMediaLocationInfoDto::class.java
			),
			emptySet(),
			"locations"
		)

	/**
	 * 39 is the length of the appended text.
	 */
	override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(XMediaLocationDto)") }

	override fun fromJson(reader: JsonReader): XMediaLocationDto {
		var set: Long? = null
		var locations: List<XMediaLocationInfoDto?>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> set = nullableLongAdapter.fromJson(reader)
				1 -> locations = nullableListOfNullableXMediaLocationInfoDtoAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return XMediaLocationDto(
			set = set,
			locations = locations
		)
	}

	override fun toJson(writer: JsonWriter, value: XMediaLocationDto?) {
		if (value == null) {
			// Writing a null object is refused, so callers that must write null wrap this adapter
			// with nullSafe.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("set")
		nullableLongAdapter.toJson(writer, value.set)

		writer.name("locations")
		nullableListOfNullableXMediaLocationInfoDtoAdapter.toJson(writer, value.locations)
		writer.endObject()
	}
}
