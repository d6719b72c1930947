/*
 * Converts RueiDataDto to and from JSON with Moshi, using one nullable String adapter for all five
 * keys. fromJson reads keys in any order, matching each by its position in options, and skips
 * unknown keys. Every property is nullable with no default, so absent keys simply stay null and
 * the constructor is called directly, with no presence mask. toJson writes the five keys in the
 * order listed.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RueiDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RueiDataDto>() {
    /**
     * The index of each name here is what selectName returns and picks the when branch below, so
     * the order must match branches 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StoreLangRUEI", "StoreTypeRUEI", "OperationTypeRUEI", "OperationRUEI", "StoreIdRUEI"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "StoreLangRUEI")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RueiDataDto)"
    }

    override fun fromJson(reader: JsonReader): RueiDataDto {
        reader.beginObject()
        var storeLangRuei: String? = null;
        var storeTypeRuei: String? = null;
        var operationTypeRuei: String? = null
        var operationRuei: String? = null;
        var storeIdRuei: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched name: skip both name and value so the reader sits on the next key.
                    reader.skipName();
                    reader.skipValue();
                    continue
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> storeLangRuei = nullableStringAdapter.fromJson(reader)
                1 -> storeTypeRuei = nullableStringAdapter.fromJson(reader)
                2 -> operationTypeRuei = nullableStringAdapter.fromJson(reader)
                3 -> operationRuei = nullableStringAdapter.fromJson(reader)
                4 -> storeIdRuei = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject();
        // A missing key and an explicit JSON null both produce null, since nothing tracks which
        // keys were present.
        return RueiDataDto(
            storeLangRuei, storeTypeRuei, operationTypeRuei, operationRuei, storeIdRuei
        )
    }

    override fun toJson(writer: JsonWriter, value: RueiDataDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject();
        // Keys are written with the same capitalized spelling that options matches when reading,
        // so output parses back unchanged.
        writer.name("StoreLangRUEI");
        nullableStringAdapter.toJson(
            writer,
            value.StoreLangRUEI
        );
        writer.name("StoreTypeRUEI");
        nullableStringAdapter.toJson(
            writer,
            value.StoreTypeRUEI
        );
        writer.name("OperationTypeRUEI");
        nullableStringAdapter.toJson(
            writer,
            value.OperationTypeRUEI
        );
        writer.name("OperationRUEI");
        nullableStringAdapter.toJson(
            writer,
            value.OperationRUEI
        );
        writer.name("StoreIdRUEI");
        nullableStringAdapter.toJson(
            writer,
            value.StoreIdRUEI
        );
        writer.endObject()
    }
}
