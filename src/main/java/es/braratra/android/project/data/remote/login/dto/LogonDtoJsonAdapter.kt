/*
 * Reads and writes LogonDto as a JSON object with one required key, logon. It hands the string
 * value itself to Moshi's String adapter.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LogonDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogonDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("logon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "logon",
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(LogonDto)"

    override fun fromJson(reader: JsonReader): LogonDto {
        var logon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated logon key keeps its last value.
            when (reader.selectName(options)) {
                // A JSON null throws here, and a missing key throws after the object ends, so both
                // cases reject the input.
                0 -> logon = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("logon", "logon", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogonDto(
            logon = logon ?: throw Util.missingProperty("logon", "logon", reader)
        )
    }

    /**
     * Always writes exactly one key; a null LogonDto must be handled by wrapping the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LogonDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logon")
        stringAdapter.toJson(writer, value.logon)
        writer.endObject()
    }
}
