/*
 * Converts XMediaLocationInfoDto to and from a JSON object with keys location and mediaLocations,
 * using an Int adapter and a List of String adapter from the given Moshi instance. Reading accepts
 * keys in any order and ignores unknown ones. Writing always emits location first, then
 * mediaLocations.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class XMediaLocationInfoDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<XMediaLocationInfoDto>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"location",
			"mediaLocations"
		)

	/**
	 * The boxed Int type lets location be null, and a number outside the Int range makes reading
	 * fail.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(
			Int::class.javaObjectType,
			emptySet(),
			"location"
		)

	/**
	 * The list type is built at runtime because List<String> has no class literal of its own.
	 */
	private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
		moshi.adapter(
			Types.newParameterizedType(
				List::class.java,
				String::class.java
			),
			emptySet(),
			"mediaLocations"
		)

	/**
	 * 43 is the length of the appended text.
	 */
	override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(XMediaLocationInfoDto)") }

	override fun fromJson(reader: JsonReader): XMediaLocationInfoDto {
		var location: Int? = null
		var mediaLocations: List<String?>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> location = nullableIntAdapter.fromJson(reader)
				1 -> mediaLocations = nullableListOfNullableStringAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return XMediaLocationInfoDto(
			location = location,
			mediaLocations = mediaLocations
		)
	}

	override fun toJson(writer: JsonWriter, value: XMediaLocationInfoDto?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("location")
		nullableIntAdapter.toJson(writer, value.location)

		writer.name("mediaLocations")
		nullableListOfNullableStringAdapter.toJson(writer, value.mediaLocations)
		writer.endObject()
	}
}
