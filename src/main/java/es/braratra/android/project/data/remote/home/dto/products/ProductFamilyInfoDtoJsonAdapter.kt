/*
 * Converts ProductFamilyInfoDto objects to and from JSON objects with Moshi, mapping the keys
 * familyId, familyCode and familyName to the properties of the same names. A single string
 * delegate handles all three values in both directions.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductFamilyInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductFamilyInfoDto>() {
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ProductFamilyInfoDto").append(')')
    }

    /**
     * The order of these names must stay in step with branches 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("familyId", "familyCode",
            "familyName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "familyId")

    /**
     * A missing key and an explicit JSON null both leave the property null. Unknown keys are
     * skipped together with their values, and a repeated key keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): ProductFamilyInfoDto {
        var familyId: String? = null
        var familyCode: String? = null
        var familyName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> familyId = nullableStringAdapter.fromJson(reader)
                1 -> familyCode = nullableStringAdapter.fromJson(reader)
                2 -> familyName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductFamilyInfoDto(
            familyId = familyId,
            familyCode = familyCode,
            familyName = familyName,
        )
    }

    /**
     * Throws on a null value_ instead of writing a JSON null. All three keys are written on every
     * call.
     */
    public override fun toJson(writer: JsonWriter, value_: ProductFamilyInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("familyId")
        nullableStringAdapter.toJson(writer, value_.familyId)
        writer.name("familyCode")
        nullableStringAdapter.toJson(writer, value_.familyCode)
        writer.name("familyName")
        nullableStringAdapter.toJson(writer, value_.familyName)
        writer.endObject()
    }
}
