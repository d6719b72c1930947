/*
 * Converts XMediaItemDto to and from a JSON object with keys set and medias, using adapters
 * obtained from the Moshi instance passed in. Reading keeps each value in a local and builds the
 * object after the closing brace. A key that is absent leaves its field null, and a repeated key
 * keeps its last value.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class XMediaItemDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<XMediaItemDto>() {
	/**
	 * selectName maps set to 0, medias to 1 and any other key to -1.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"set",
			"medias"
		)

	private val nullableLongAdapter: JsonAdapter<Long?> =
		moshi.adapter(
			Long::class.javaObjectType,
			emptySet(),
			"set"
		)

	private val nullableListOfNullableXMediaInfoDtoAdapter: JsonAdapter<List<XMediaInfoDto?>?> =
		moshi.adapter(
			Types.newParameterizedType(
				List::class.java,
				XMediaInfoDto::class.java
			),
			emptySet(),
			"medias"
		)

	/**
	 * 35 is the length of the appended text.
	 */
	override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(XMediaItemDto)") }

	override fun fromJson(reader: JsonReader): XMediaItemDto {
		var set: Long? = null
		var medias: List<XMediaInfoDto?>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> set = nullableLongAdapter.fromJson(reader)
				1 -> medias = nullableListOfNullableXMediaInfoDtoAdapter.fromJson(reader)
				-1 -> {
					// An unknown key needs both skips, first the name and then its value, before
					// the next key can be read.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return XMediaItemDto(
			set = set,
			medias = medias
		)
	}

	override fun toJson(writer: JsonWriter, value: XMediaItemDto?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("set")
		nullableLongAdapter.toJson(writer, value.set)

		writer.name("medias")
		nullableListOfNullableXMediaInfoDtoAdapter.toJson(writer, value.medias)
		writer.endObject()
	}
}
