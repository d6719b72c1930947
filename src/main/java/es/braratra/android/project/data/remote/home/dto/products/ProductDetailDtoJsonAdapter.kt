/*
 * Converts between JSON objects and ProductDetailDto with Moshi's streaming API, following the
 * same pattern as the colour adapter. The constructor builds one nested adapter per distinct field
 * type, and the four string fields share a single one. fromJson fills ten local nullables key by
 * key and then builds the DTO. toJson writes the ten keys back under their JSON spellings, so its
 * output uses the same names that fromJson reads. Lists and nested objects are handed to adapters
 * that Moshi resolves for their element or object types.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.home.dto.products.xmedia.XProductMediaDto

class ProductDetailDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductDetailDto>() {
    /**
     * Each index here must match the numbered branch in fromJson; for example, index 5 is xmedia
     * and goes to the xMedia list. Keys are matched by their exact JSON spelling, so a camel-cased
     * "xMedia" in the input would count as unknown and be skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "reference",
            "description",
            "longDescription",
            "colors",
            "defaultImageType",
            "xmedia",
            "xmediaDefaultSet",
            "familyInfo",
            "subfamilyInfo",
            "promotions",
        )

    /**
     * Reused for reference, description, longDescription and defaultImageType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reference")
    private val nullableListOfNullableProductColorDtoAdapter: JsonAdapter<List<ProductColorDto?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductColorDto::class.java), emptySet(), "colors")
    private val nullableListOfNullableXProductMediaDtoAdapter: JsonAdapter<List<XProductMediaDto?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, XProductMediaDto::class.java), emptySet(), "xMedia")
    /**
     * javaObjectType gives the boxed java.lang.Long, which can hold a JSON null; the primitive
     * long cannot.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "xMediaDefaultSet")
    private val nullableProductFamilyInfoDtoAdapter: JsonAdapter<ProductFamilyInfoDto?> = moshi.adapter(ProductFamilyInfoDto::class.java, emptySet(), "familyInfo")
    private val nullableProductSubFamilyInfoDtoAdapter: JsonAdapter<ProductSubFamilyInfoDto?> = moshi.adapter(ProductSubFamilyInfoDto::class.java, emptySet(), "subfamilyInfo")
    private val nullableListOfNullableProductPromotionDtoAdapter: JsonAdapter<List<ProductPromotionDto?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductPromotionDto::class.java), emptySet(), "promotions")

    override fun fromJson(reader: JsonReader): ProductDetailDto {
        var reference: String? = null
        var description: String? = null
        var longDescription: String? = null
        var colors: List<ProductColorDto?>? = null
        var defaultImageType: String? = null
        var xMedia: List<XProductMediaDto?>? = null
        var xMediaDefaultSet: Long? = null
        var familyInfo: ProductFamilyInfoDto? = null
        var subfamilyInfo: ProductSubFamilyInfoDto? = null
        var promotions: List<ProductPromotionDto?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Worked trace for {"reference":"A1","xmediaDefaultSet":3,"extra":true}: selectName
            // returns 0, which stores "A1"; then 6, which stores 3L; then -1, so "extra" and its
            // value are skipped. The remaining eight fields stay null. A repeated key overwrites
            // its earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> reference = this.nullableStringAdapter.fromJson(reader)
                1 -> description = this.nullableStringAdapter.fromJson(reader)
                2 -> longDescription = this.nullableStringAdapter.fromJson(reader)
                3 -> colors = this.nullableListOfNullableProductColorDtoAdapter.fromJson(reader)
                4 -> defaultImageType = this.nullableStringAdapter.fromJson(reader)
                5 -> xMedia = this.nullableListOfNullableXProductMediaDtoAdapter.fromJson(reader)
                6 -> xMediaDefaultSet = this.nullableLongAdapter.fromJson(reader)
                7 -> familyInfo = this.nullableProductFamilyInfoDtoAdapter.fromJson(reader)
                8 -> subfamilyInfo = this.nullableProductSubFamilyInfoDtoAdapter.fromJson(reader)
                9 -> promotions = this.nullableListOfNullableProductPromotionDtoAdapter.fromJson(reader)
            }
        }
        // This consumes the closing brace. No field is required, so an empty object {} yields a
        // DTO with all ten properties null.
        reader.endObject()
        return ProductDetailDto(
            reference = reference,
            description = description,
            longDescription = longDescription,
            colors = colors,
            defaultImageType = defaultImageType,
            xMedia = xMedia,
            xMediaDefaultSet = xMediaDefaultSet,
            familyInfo = familyInfo,
            subfamilyInfo = subfamilyInfo,
            promotions = promotions
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProductDetailDto?,
    ) {
        // Null input throws instead of producing JSON null; nullSafe() is the way to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table. xmedia and xmediaDefaultSet use
        // their JSON spelling, not the Kotlin property names. Null properties are passed as null
        // to their nested adapters.
        writer.beginObject()
        writer.name("reference")
        this.nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("longDescription")
        this.nullableStringAdapter.toJson(writer, value_.longDescription)
        writer.name("colors")
        this.nullableListOfNullableProductColorDtoAdapter.toJson(writer, value_.colors)
        writer.name("defaultImageType")
        this.nullableStringAdapter.toJson(writer, value_.defaultImageType)
        writer.name("xmedia")
        this.nullableListOfNullableXProductMediaDtoAdapter.toJson(writer, value_.xMedia)
        writer.name("xmediaDefaultSet")
        this.nullableLongAdapter.toJson(writer, value_.xMediaDefaultSet)
        writer.name("familyInfo")
        this.nullableProductFamilyInfoDtoAdapter.toJson(writer, value_.familyInfo)
        writer.name("subfamilyInfo")
        this.nullableProductSubFamilyInfoDtoAdapter.toJson(writer, value_.subfamilyInfo)
        writer.name("promotions")
        this.nullableListOfNullableProductPromotionDtoAdapter.toJson(writer, value_.promotions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductDetailDto)"
}
