/*
 * Converts XMediaSetDto to and from a JSON object with keys folder, set and baseUri. Reading
 * records each known key in a local and builds the object after the closing brace, so absent keys
 * stay null. Writing emits all three keys in that order.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class XMediaSetDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<XMediaSetDto>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"folder",
			"set",
			"baseUri"
		)

	/**
	 * One String adapter serves both folder and baseUri, since both are nullable strings.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(
			String::class.java,
			emptySet(),
			"folder"
		)

	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(
			Int::class.javaObjectType,
			emptySet(),
			"set"
		)

	/**
	 * 34 is the length of the appended text.
	 */
	override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(XMediaSetDto)") }

	override fun fromJson(reader: JsonReader): XMediaSetDto {
		var folder: String? = null
		var set: Int? = null
		var baseUri: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// Index 2 is baseUri, matching its position in options, so reordering options means
			// changing these branches too.
			when (reader.selectName(options)) {
				0 -> folder = nullableStringAdapter.fromJson(reader)
				1 -> set = nullableIntAdapter.fromJson(reader)
				2 -> baseUri = nullableStringAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return XMediaSetDto(
			folder = folder,
			set = set,
			baseUri = baseUri
		)
	}

	override fun toJson(writer: JsonWriter, value: XMediaSetDto?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("folder")
		nullableStringAdapter.toJson(writer, value.folder)

		writer.name("set")
		nullableIntAdapter.toJson(writer, value.set)

		writer.name("baseUri")
		nullableStringAdapter.toJson(writer, value.baseUri)
		writer.endObject()
	}
}
