/*
 * Converts StoreDto to and from a JSON object, one key at a time. The options table lists the
 * thirteen wire names, and fromJson maps each matched index to one local variable. It hands the
 * value to a per-type adapter fetched from Moshi once, at construction, then passes the locals to
 * the StoreDto constructor. toJson walks the same properties in the same order, writing each name
 * before delegating its value. Keys may arrive in any order, and unknown ones are skipped.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


/**
 * Moshi is used only to look up the nested adapters. All fields are read-only after construction,
 * so each parse keeps its state in fromJson's locals.
 */
internal class StoreDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreDto>() {

    /**
     * Each name's position here is the index selectName returns, so 0 is id and 12 is location.
     * Inserting or reordering a name means renumbering every branch of fromJson's when to match.
     */
    private val options = JsonReader.Options.of(
        "id", "countryISOredirect", "countryCode", "countryName", "hostname", "isOpenForSale",
        "supportedLanguages", "catalogs", "details", "configurations", "isTWU", "newsletterSections",
        "location"
    )

    /**
     * The last argument is the property name Moshi uses when reporting errors. The boxed
     * javaObjectType lets the adapter carry a null Long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    /**
     * This one String adapter serves countryISORedirect, countryCode, countryName and hostname
     * alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "countryISORedirect")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOpenForSale")
    /**
     * The parameterized List type lets Moshi resolve the element adapter; catalogs, configurations
     * and newsletter sections follow the same pattern.
     */
    private val nullableListOfNullableLanguageDtoAdapter: JsonAdapter<List<LanguageDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, LanguageDto::class.java), emptySet(), "supportedLanguages")
    private val nullableListOfNullableStoreCatalogDtoAdapter: JsonAdapter<List<StoreCatalogDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, StoreCatalogDto::class.java), emptySet(), "catalogs")
    private val nullableStoreDetailsDtoAdapter: JsonAdapter<StoreDetailsDto?> = moshi.adapter(StoreDetailsDto::class.java, emptySet(), "details")
    private val nullableListOfNullableConfigurationDtoAdapter: JsonAdapter<List<ConfigurationDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ConfigurationDto::class.java), emptySet(), "configurations")
    private val nullableListOfNullableNewsletterSectionDtoAdapter: JsonAdapter<List<NewsletterSectionDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NewsletterSectionDto::class.java), emptySet(), "newsletterSections")
    private val nullableLocationDtoAdapter: JsonAdapter<LocationDto?> = moshi.adapter(LocationDto::class.java, emptySet(), "location")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoreDto)"
    }

    /**
     * Every property starts at null and is set only if its key appears, and a repeated key keeps
     * its last value. For example, {"id":5,"foo":1} yields id 5 with all other properties null,
     * because foo is skipped.
     */
    override fun fromJson(reader: JsonReader): StoreDto {
        var id: Long? = null
        var countryISORedirect: String? = null
        var countryCode: String? = null
        var countryName: String? = null
        var hostname: String? = null
        var isOpenForSale: Boolean? = null
        var supportedLanguages: List<LanguageDto>? = null
        var catalogs: List<StoreCatalogDto>? = null
        var details: StoreDetailsDto? = null
        var configurations: List<ConfigurationDto>? = null
        var isTWU: Boolean? = null
        var newsletterSections: List<NewsletterSectionDto>? = null
        var location: LocationDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> countryISORedirect = nullableStringAdapter.fromJson(reader)
                2 -> countryCode = nullableStringAdapter.fromJson(reader)
                3 -> countryName = nullableStringAdapter.fromJson(reader)
                4 -> hostname = nullableStringAdapter.fromJson(reader)
                5 -> isOpenForSale = nullableBooleanAdapter.fromJson(reader)
                6 -> supportedLanguages = nullableListOfNullableLanguageDtoAdapter.fromJson(reader)
                7 -> catalogs = nullableListOfNullableStoreCatalogDtoAdapter.fromJson(reader)
                8 -> details = nullableStoreDetailsDtoAdapter.fromJson(reader)
                9 -> configurations = nullableListOfNullableConfigurationDtoAdapter.fromJson(reader)
                10 -> isTWU = nullableBooleanAdapter.fromJson(reader)
                11 -> newsletterSections = nullableListOfNullableNewsletterSectionDtoAdapter.fromJson(reader)
                12 -> location = nullableLocationDtoAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unrecognized name unread, so both the name and its
                    // value must be skipped to keep the reader on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional and follow StoreDto's declaration order. Two adjacent
        // String values put in the wrong places would still compile.
        return StoreDto(
            id, countryISORedirect, countryCode, countryName, hostname, isOpenForSale,
            supportedLanguages, catalogs, details, configurations, isTWU,
            newsletterSections, location
        )
    }

    /**
     * All thirteen names are written, including those whose values are null. The writer's
     * serializeNulls setting decides whether a null is emitted or its name is dropped.
     */
    override fun toJson(writer: JsonWriter, value_: StoreDto?) {
        // Only a non-null StoreDto is accepted; an optional value needs nullSafe() so that null is
        // handled before it reaches here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)

        writer.name("countryISOredirect")
        nullableStringAdapter.toJson(writer, value_.countryISORedirect)

        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)

        writer.name("countryName")
        nullableStringAdapter.toJson(writer, value_.countryName)

        writer.name("hostname")
        nullableStringAdapter.toJson(writer, value_.hostname)

        writer.name("isOpenForSale")
        nullableBooleanAdapter.toJson(writer, value_.isOpenForSale)

        writer.name("supportedLanguages")
        nullableListOfNullableLanguageDtoAdapter.toJson(writer, value_.supportedLanguages)

        writer.name("catalogs")
        nullableListOfNullableStoreCatalogDtoAdapter.toJson(writer, value_.catalogs)

        writer.name("details")
        nullableStoreDetailsDtoAdapter.toJson(writer, value_.details)

        writer.name("configurations")
        nullableListOfNullableConfigurationDtoAdapter.toJson(writer, value_.configurations)

        writer.name("isTWU")
        nullableBooleanAdapter.toJson(writer, value_.isTWU)

        writer.name("newsletterSections")
        nullableListOfNullableNewsletterSectionDtoAdapter.toJson(writer, value_.newsletterSections)

        writer.name("location")
        nullableLocationDtoAdapter.toJson(writer, value_.location)

        writer.endObject()
    }
}
