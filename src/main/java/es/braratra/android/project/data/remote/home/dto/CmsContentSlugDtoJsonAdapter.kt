/*
 * Moshi adapter that reads and writes CmsContentSlugDto under the single key slugCMS. While
 * reading, a bit mask records whether slugCMS appeared. If it did, the primary constructor is
 * called directly. If not, the default-arguments constructor is looked up once by reflection,
 * cached, and called with the mask so the default slug is used. Writing always names slugCMS and
 * rejects a null DTO.
 */
package es.braratra.android.project.data.remote.home.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CmsContentSlugDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CmsContentSlugDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("slugCMS")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cmsSlug")

    @Volatile
    private var constructorRef: Constructor<CmsContentSlugDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CmsContentSlugDto)"

    override fun fromJson(reader: JsonReader): CmsContentSlugDto {
        var cmsSlug: String? = null
        // All bits set means no field has been seen yet; bit 0 is cleared once slugCMS is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cmsSlug = stringAdapter.fromJson(reader)
                    // An explicit JSON null for slugCMS is an error, not a fallback to the
                    // default.
                    if (cmsSlug == null) {
                        throw Util.unexpectedNull("cmsSlug", "slugCMS", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning slugCMS was read, so no default is needed.
        if (mask0 == -2) {
            return CmsContentSlugDto(cmsSlug = cmsSlug as String)
        }
        // Missing fields fall back to the constructor defaults via the synthetic constructor
        val localConstructor: Constructor<CmsContentSlugDto> = this.constructorRef
            ?: CmsContentSlugDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 is still -1 here, so bit 0 tells the constructor to use its default instead of the
        // null cmsSlug; the trailing null fills the marker parameter.
        return localConstructor.newInstance(cmsSlug, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CmsContentSlugDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slugCMS")
        stringAdapter.toJson(writer, value_.cmsSlug)
        writer.endObject()
    }
}
