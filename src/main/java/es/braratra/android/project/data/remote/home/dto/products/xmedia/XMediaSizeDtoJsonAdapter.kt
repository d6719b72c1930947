/*
 * Converts XMediaSizeDto to and from a JSON object with keys sizeItems and set. Each list element
 * goes through the XSizeItemDto adapter that Moshi supplies. Reading ignores unknown keys and
 * leaves absent ones null, and writing emits sizeItems, then set.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class XMediaSizeDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<XMediaSizeDto>() {
	/**
	 * selectName returns 0 for sizeItems and 1 for set, and the when branches in fromJson must
	 * follow this order.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"sizeItems",
			"set"
		)

	private val nullableListOfNullableXSizeItemDtoAdapter: JsonAdapter<List<XSizeItemDto?>?> =
		moshi.adapter(
			Types.newParameterizedType(
				List::class.java,
				XSizeItemDto::class.java
			),
			emptySet(),
			"sizeItems"
		)

	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(
			Int::class.javaObjectType,
			emptySet(),
			"set"
		)

	/**
	 * 35 is the length of the appended text.
	 */
	override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(XMediaSizeDto)") }

	override fun fromJson(reader: JsonReader): XMediaSizeDto {
		var sizeItems: List<XSizeItemDto?>? = null
		var set: Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> sizeItems = nullableListOfNullableXSizeItemDtoAdapter.fromJson(reader)
				1 -> set = nullableIntAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// endObject consumes the closing brace, which leaves the reader positioned after this
		// object for the caller.
		reader.endObject()
		return XMediaSizeDto(
			sizeItems = sizeItems,
			set = set
		)
	}

	override fun toJson(writer: JsonWriter, value: XMediaSizeDto?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("sizeItems")
		nullableListOfNullableXSizeItemDtoAdapter.toJson(writer, value.sizeItems)

		writer.name("set")
		nullableIntAdapter.toJson(writer, value.set)
		writer.endObject()
	}
}
