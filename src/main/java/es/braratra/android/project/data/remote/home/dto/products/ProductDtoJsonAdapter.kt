/*
 * Converts ProductDto objects to and from JSON objects with Moshi, one key per property. Reading
 * goes through fromJson, which matches each incoming key against a fixed list of names and passes
 * the value to a delegate adapter for that property's type. Writing goes through toJson, which
 * emits the same keys in the same order. The delegates are fetched once from the Moshi instance
 * when the adapter is built, both directions share them, and keys of the same type share one
 * delegate. parentId is never read or written, so a decoded object always carries its default of
 * 0.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * The Moshi instance must be able to supply adapters for ProductDetailDto, ProductImageDto,
 * ProductTagDto and ProductAttributeDto, because every delegate lookup below runs while this
 * object is being constructed.
 */
class ProductDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDto>() {
    /**
     * The argument 32 is only the starting buffer size and matches the length of the label.
     */
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ProductDto").append(')')
    }

    /**
     * Each name's position in this list is the number selectName returns, so the order must match
     * the branches in fromJson exactly. Inserting a name shifts every later index. The wire key is
     * "mainColorid" with a lowercase d, while the property is mainColorId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "nameEn",
            "detail", "mainColorid", "image", "bundleProductSummaries", "tags", "attributes",
            "section", "sectionNameEN", "gridElemType", "onSpecial", "backSoon", "productType")

    /**
     * javaObjectType requests the boxed Long adapter, so a JSON null decodes to null instead of
     * failing as a primitive long would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    /**
     * This one delegate serves all nine string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val nullableProductDetailDtoAdapter: JsonAdapter<ProductDetailDto?> =
            moshi.adapter(ProductDetailDto::class.java, emptySet(), "detail")

    private val nullableProductImageDtoAdapter: JsonAdapter<ProductImageDto?> =
            moshi.adapter(ProductImageDto::class.java, emptySet(), "image")

    /**
     * Bundle entries are themselves ProductDto values, so each summary is decoded with these same
     * rules.
     */
    private val nullableListOfNullableProductDtoAdapter: JsonAdapter<List<ProductDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java),
            emptySet(), "bundleProductSummaries")

    private val nullableListOfNullableProductTagDtoAdapter: JsonAdapter<List<ProductTagDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductTagDto::class.java),
            emptySet(), "tags")

    /**
     * Because the result is a Set, attribute entries that compare equal collapse into one element.
     */
    private val nullableSetOfNullableProductAttributeDtoAdapter:
      JsonAdapter<Set<ProductAttributeDto>?> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, ProductAttributeDto::class.java),
            emptySet(), "attributes")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onSpecial")

    @Volatile
    private var constructorRef: Constructor<ProductDto>? = null

    /**
     * Every property starts at null, so a missing key and a key sent as JSON null give the same
     * result. If a key appears twice, the later value overwrites the earlier one. Example:
     * {"id":7,"foo":[1],"mainColorid":"RED"} yields id 7 and mainColorId "RED", with "foo" skipped
     * and every other field null.
     */
    public override fun fromJson(reader: JsonReader): ProductDto {
        var id: Long? = null
        var type: String? = null
        var name: String? = null
        var nameEn: String? = null
        var detail: ProductDetailDto? = null
        var mainColorId: String? = null
        var image: ProductImageDto? = null
        var bundleProductSummaries: List<ProductDto>? = null
        var tags: List<ProductTagDto>? = null
        var attributes: Set<ProductAttributeDto>? = null
        var section: String? = null
        var sectionNameEN: String? = null
        var gridElemType: String? = null
        var onSpecial: Boolean? = null
        var backSoon: String? = null
        var productType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 for any other
            // key.
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> nameEn = nullableStringAdapter.fromJson(reader)
                4 -> detail = nullableProductDetailDtoAdapter.fromJson(reader)
                5 -> mainColorId = nullableStringAdapter.fromJson(reader)
                6 -> image = nullableProductImageDtoAdapter.fromJson(reader)
                7 -> bundleProductSummaries = nullableListOfNullableProductDtoAdapter.fromJson(reader)
                8 -> tags = nullableListOfNullableProductTagDtoAdapter.fromJson(reader)
                9 -> attributes = nullableSetOfNullableProductAttributeDtoAdapter.fromJson(reader)
                10 -> section = nullableStringAdapter.fromJson(reader)
                11 -> sectionNameEN = nullableStringAdapter.fromJson(reader)
                12 -> gridElemType = nullableStringAdapter.fromJson(reader)
                13 -> onSpecial = nullableBooleanAdapter.fromJson(reader)
                14 -> backSoon = nullableStringAdapter.fromJson(reader)
                15 -> productType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductDto(
            id = id,
            type = type,
            name = name,
            nameEn = nameEn,
            detail = detail,
            mainColorId = mainColorId,
            image = image,
            bundleProductSummaries = bundleProductSummaries,
            tags = tags,
            attributes = attributes,
            section = section,
            sectionNameEN = sectionNameEN,
            gridElemType = gridElemType,
            onSpecial = onSpecial,
            backSoon = backSoon,
            productType = productType,
        )
    }

    /**
     * A null value_ is rejected; a caller that needs to write null must wrap this adapter with
     * nullSafe(). Every key is written even when its value is null, and whether those null pairs
     * appear in the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ProductDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("nameEn")
        nullableStringAdapter.toJson(writer, value_.nameEn)
        writer.name("detail")
        nullableProductDetailDtoAdapter.toJson(writer, value_.detail)
        writer.name("mainColorid")
        nullableStringAdapter.toJson(writer, value_.mainColorId)
        writer.name("image")
        nullableProductImageDtoAdapter.toJson(writer, value_.image)
        writer.name("bundleProductSummaries")
        nullableListOfNullableProductDtoAdapter.toJson(writer, value_.bundleProductSummaries)
        writer.name("tags")
        nullableListOfNullableProductTagDtoAdapter.toJson(writer, value_.tags)
        writer.name("attributes")
        nullableSetOfNullableProductAttributeDtoAdapter.toJson(writer, value_.attributes)
        writer.name("section")
        nullableStringAdapter.toJson(writer, value_.section)
        writer.name("sectionNameEN")
        nullableStringAdapter.toJson(writer, value_.sectionNameEN)
        writer.name("gridElemType")
        nullableStringAdapter.toJson(writer, value_.gridElemType)
        writer.name("onSpecial")
        nullableBooleanAdapter.toJson(writer, value_.onSpecial)
        writer.name("backSoon")
        nullableStringAdapter.toJson(writer, value_.backSoon)
        writer.name("productType")
        nullableStringAdapter.toJson(writer, value_.productType)
        writer.endObject()
    }
}
