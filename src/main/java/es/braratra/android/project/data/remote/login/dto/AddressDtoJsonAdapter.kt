/*
 * Converts between JSON objects and AddressDto values with Moshi's streaming reader and writer.
 * The constructor fetches one adapter per value type from the given Moshi instance. fromJson walks
 * the object's keys and matches each against the options table. It decodes the value with the
 * adapter for its type and clears that key's bit in a presence mask. If every key was seen, the
 * primary constructor is called directly; otherwise the mask goes to a default-arguments
 * constructor found by reflection and cached after the first lookup. toJson writes all 26
 * properties back in the same fixed order.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [AddressDto].
 */
class AddressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AddressDto>() {
    /**
     * Key table for selectName. A key's position here is both the index the when in fromJson
     * branches on and the bit it clears, so key n clears bit 1 shl n (stateCode is bit 0,
     * isCompany is bit 25). Reordering, adding or removing a name means updating the branches, the
     * bit constants, the all-present value and the constructor parameter order together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "stateCode", "countryName", "addressName", "stateName", "zipCode", "addressLines",
        "invoice", "countryCode", "dropType", "replaceBilling",
        "latitude", "city", "phones", "preferred", "id",
        "gender", "addressType", "longitude", "birthdate", "primaryAddress",
        "firstName", "email", "municipality", "colony", "lastName", "isCompany"
    )

    /**
     * One String adapter is shared by all 20 text properties, for reading and writing alike; the
     * lookup happens once, when this adapter is built.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "stateCode")
    /**
     * Built from a parameterized List<String> type so Moshi supplies a collection adapter whose
     * elements go through its String adapter; only addressLines uses it.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "addressLines"
    )
    /**
     * Uses the boxed Boolean class so a JSON null can be held; replaceBilling, preferred,
     * primaryAddress and isCompany all share it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "replaceBilling")
    /**
     * List<PhoneDto> adapter for phones; each element is decoded by the adapter Moshi resolves for
     * PhoneDto, and the declared Kotlin type allows null elements.
     */
    private val nullableListOfNullablePhoneDtoAdapter: JsonAdapter<List<PhoneDto?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PhoneDto::class.java),
        emptySet(),
        "phones"
    )

    /**
     * Holds the default-arguments constructor after its first reflective lookup in fromJson.
     * Volatile makes a stored value visible to other threads. Two threads racing on their first
     * parse with missing keys may both do the lookup, and the field keeps whichever they wrote
     * last.
     */
    @Volatile
    private var constructorRef: Constructor<AddressDto>? = null

    /**
     * Expects the reader to be positioned at a JSON object; beginObject and endObject throw
     * otherwise. Every property is optional. An absent key is left to the class default, while a
     * key present with a null value clears its bit and passes null explicitly.
     */
    override fun fromJson(reader: JsonReader): AddressDto {
        // A null local alone cannot tell an absent key from an explicit JSON null, which is why
        // mask0 is kept alongside these.
        var stateCode: String? = null
        var countryName: String? = null
        var addressName: String? = null
        var stateName: String? = null
        var zipCode: String? = null
        var addressLines: List<String>? = null
        var invoice: String? = null
        var countryCode: String? = null
        var dropType: String? = null
        var replaceBilling: Boolean? = null
        var latitude: String? = null
        var city: String? = null
        var phones: List<PhoneDto?>? = null
        var preferred: Boolean? = null
        var id: String? = null
        var gender: String? = null
        var addressType: String? = null
        var longitude: String? = null
        var birthdate: String? = null
        var primaryAddress: Boolean? = null
        var firstName: String? = null
        var email: String? = null
        var municipality: String? = null
        var colony: String? = null
        var lastName: String? = null
        var isCompany: Boolean? = null

        // A cleared bit marks a field that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed. If a
            // key repeats, the later value overwrites the earlier one and its bit simply stays
            // cleared.
            when (reader.selectName(options)) {
                0 -> {
                    stateCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    countryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    addressName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    stateName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // A JSON null and an empty array stay distinct here: the first gives a null
                    // list, the second an empty one.
                    addressLines = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    invoice = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    dropType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    replaceBilling = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    phones = nullableListOfNullablePhoneDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    preferred = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    addressType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    birthdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    primaryAddress = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    municipality = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    colony = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    isCompany = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
                -1 -> {
                    // Unknown keys are consumed name and value together so the reader stays
                    // aligned on the next key; a nested object or array under such a key is
                    // skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x4000000 is 0xFC000000, with all 32 bits set except bits 0 to 25, which is the value
        // mask0 reaches only when all 26 keys appeared. Any absent key leaves its bit set and
        // sends control to the reflective path. Example: JSON with every key except city leaves
        // bit 11 set, giving 0xFC000800, so the check fails.
        if (mask0 == -0x4000000) {
            return AddressDto(
                stateCode = stateCode,
                countryName = countryName,
                addressName = addressName,
                stateName = stateName,
                zipCode = zipCode,
                addressLines = addressLines,
                invoice = invoice,
                countryCode = countryCode,
                dropType = dropType,
                replaceBilling = replaceBilling,
                latitude = latitude,
                city = city,
                phones = phones,
                preferred = preferred,
                id = id,
                gender = gender,
                addressType = addressType,
                longitude = longitude,
                birthdate = birthdate,
                primaryAddress = primaryAddress,
                firstName = firstName,
                email = email,
                municipality = municipality,
                colony = colony,
                lastName = lastName,
                isCompany = isCompany
            )
        } else {
            // Some fields were missing: use the default-arguments constructor so their defaults apply.
            val constructor: Constructor<AddressDto> = this.constructorRef
                ?: AddressDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask fills the extra Int parameter, where each set bit makes the synthetic
            // constructor use that parameter's declared default; the trailing null fills the
            // marker slot. Example: JSON holding only city gives mask0 = 0xFFFFF7FF, so city comes
            // from the arguments and the other 25 properties get defaults.
            return constructor.newInstance(
                stateCode,
                countryName,
                addressName,
                stateName,
                zipCode,
                addressLines,
                invoice,
                countryCode,
                dropType,
                replaceBilling,
                latitude,
                city,
                phones,
                preferred,
                id,
                gender,
                addressType,
                longitude,
                birthdate,
                primaryAddress,
                firstName,
                email,
                municipality,
                colony,
                lastName,
                isCompany,
                mask0,
                null
            )
        }
    }

    /**
     * Throws rather than writing a null value; an adapter wrapped with nullSafe() handles null
     * before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: AddressDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Emits every key in the options order, including those whose value is null; whether those
        // null pairs reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("stateCode"); nullableStringAdapter.toJson(writer, value.stateCode)
        writer.name("countryName"); nullableStringAdapter.toJson(writer, value.countryName)
        writer.name("addressName"); nullableStringAdapter.toJson(writer, value.addressName)
        writer.name("stateName"); nullableStringAdapter.toJson(writer, value.stateName)
        writer.name("zipCode"); nullableStringAdapter.toJson(writer, value.zipCode)
        writer.name("addressLines"); nullableListOfStringAdapter.toJson(writer, value.addressLines)
        writer.name("invoice"); nullableStringAdapter.toJson(writer, value.invoice)
        writer.name("countryCode"); nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("dropType"); nullableStringAdapter.toJson(writer, value.dropType)
        writer.name("replaceBilling"); nullableBooleanAdapter.toJson(writer, value.replaceBilling)
        writer.name("latitude"); nullableStringAdapter.toJson(writer, value.latitude)
        writer.name("city"); nullableStringAdapter.toJson(writer, value.city)
        writer.name("phones"); nullableListOfNullablePhoneDtoAdapter.toJson(writer, value.phones)
        writer.name("preferred"); nullableBooleanAdapter.toJson(writer, value.preferred)
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("gender"); nullableStringAdapter.toJson(writer, value.gender)
        writer.name("addressType"); nullableStringAdapter.toJson(writer, value.addressType)
        writer.name("longitude"); nullableStringAdapter.toJson(writer, value.longitude)
        writer.name("birthdate"); nullableStringAdapter.toJson(writer, value.birthdate)
        writer.name("primaryAddress"); nullableBooleanAdapter.toJson(writer, value.primaryAddress)
        writer.name("firstName"); nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("email"); nullableStringAdapter.toJson(writer, value.email)
        writer.name("municipality"); nullableStringAdapter.toJson(writer, value.municipality)
        writer.name("colony"); nullableStringAdapter.toJson(writer, value.colony)
        writer.name("lastName"); nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("isCompany"); nullableBooleanAdapter.toJson(writer, value.isCompany)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AddressDto)"
}
