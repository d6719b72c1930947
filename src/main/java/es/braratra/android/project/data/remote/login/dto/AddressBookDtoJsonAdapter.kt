/*
 * Converts AddressBookDto to and from JSON with Moshi. While reading, a bitmask records whether
 * "addresses" appeared. If it did, the data class constructor is called directly. Otherwise the
 * synthetic default-arguments constructor gets the mask, so Kotlin fills in the declared default.
 * That constructor is found by reflection once and then cached for later reads.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AddressBookDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AddressBookDto>() {
    /**
     * Volatile lets a constructor cached by one thread be seen by others. Two threads racing here
     * only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddressBookDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("addresses")

    private val nullableListOfNullableAddressDtoAdapter:
            JsonAdapter<List<AddressDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AddressDto::class.java
            ),
            emptySet(),
            "addresses"
        )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AddressBookDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AddressBookDto {
        var addresses: List<AddressDto>? = null
        // bit 0 is cleared once "addresses" has been read; a set bit selects the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so it counts as supplied rather
                    // than defaulted.
                    addresses = this.nullableListOfNullableAddressDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask starts as -1, with all bits set, and clearing bit 0 gives -2. So -2 means the
        // only defaultable parameter was read from JSON.
        if (mask0 == -2) {
            return AddressBookDto(
                addresses = addresses
            )
        }
        val localConstructor: Constructor<AddressBookDto> = this.constructorRef
            ?: AddressBookDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
        // Here the mask is still -1, so the default for addresses is used. The trailing null fills
        // the DefaultConstructorMarker parameter.
        return localConstructor.newInstance(addresses, mask0, null)
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value_: AddressBookDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addresses")
        this.nullableListOfNullableAddressDtoAdapter.toJson(writer, value_.addresses)
        writer.endObject()
    }
}
