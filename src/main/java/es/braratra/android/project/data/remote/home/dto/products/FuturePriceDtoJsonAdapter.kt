/*
 * Moshi adapter for FuturePriceDto with the keys price and promotionId. Reading walks the object,
 * skips unknown keys and keeps whatever each known key held. A missing key and an explicit null
 * both give null. The constructor is then called directly because neither field has a default.
 * Writing names both keys each time and rejects a null DTO.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FuturePriceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FuturePriceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("price", "promotionId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "price")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "promotionId")

    override fun toString(): String = "GeneratedJsonAdapter(FuturePriceDto)"

    override fun fromJson(reader: JsonReader): FuturePriceDto {
        var price: String? = null
        var promotionId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> price = nullableStringAdapter.fromJson(reader)
                1 -> promotionId = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A duplicated key leaves the last value read.
        return FuturePriceDto(
            price = price,
            promotionId = promotionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: FuturePriceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("promotionId")
        nullableIntAdapter.toJson(writer, value_.promotionId)
        writer.endObject()
    }
}
