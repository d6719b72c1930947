/*
 * Maps ProductImageDto to and from JSON using Moshi. fromJson reads five known keys through two
 * shared adapters, one for the strings timestamp and url and one for the string lists aux, type
 * and style. It skips any other key, then calls the constructor, which leaves styleMocaco at its
 * default null. toJson writes the same five keys but not styleMocaco, so a value set on it is lost
 * across a JSON round trip.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class ProductImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductImageDto>() {

    @Volatile
    private var constructorRef: Constructor<ProductImageDto>? = null

    /**
     * The option order sets selectName's indexes 0 to 4, which must match the when branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of("timestamp", "url", "aux", "type", "style")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "timestamp")

    /**
     * One adapter serves aux, type and style, as all three are List<String>.
     */
    private val nullableListOfStringAdapter =
            moshi.adapter<List<String>>(
                    Types.newParameterizedType(
                            List::class.java, String::class.java),
                    emptySet(), "aux")

    /**
     * The capacity 37 is the result's exact length: 20 + 1 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter").append('(').append("ProductImageDto").append(')') 
	}

    /**
     * A missing key leaves its field null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ProductImageDto {
        var timestamp: String? = null
        var url: String? = null
        var aux: List<String>? = null
        var type: List<String>? = null
        var style: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timestamp = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> aux = nullableListOfStringAdapter.fromJson(reader)
                3 -> type = nullableListOfStringAdapter.fromJson(reader)
                4 -> style = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductImageDto(
                timestamp = timestamp,
                url = url,
                aux = aux,
                type = type,
                style = style,
        )
    }

    /**
     * A null DTO throws; wrap the adapter with nullSafe() to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ProductImageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("aux")
        nullableListOfStringAdapter.toJson(writer, value_.aux)
        writer.name("type")
        nullableListOfStringAdapter.toJson(writer, value_.type)
        writer.name("style")
        nullableListOfStringAdapter.toJson(writer, value_.style)
        writer.endObject()
    }
}
