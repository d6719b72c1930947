/*
 * Reads and writes BenefitBookingDataDto as a JSON object with Moshi's streaming API. Each of the
 * two keys is handed to a delegate adapter taken from the Moshi instance, so the bookings list and
 * the pagination object are decoded by whatever adapters Moshi holds for those types.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BenefitBookingDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitBookingDataDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookings", "pagination")

    /**
     * Types.newParameterizedType builds the full List<BookingDto> type so Moshi can find an
     * adapter for the list and its elements, which the erased List::class.java alone would not
     * describe.
     */
    private val nullableListOfNullableBookingDtoAdapter: JsonAdapter<List<BookingDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BookingDto::class.java),
            emptySet(),
            "bookings"
        )

    private val nullablePaginationDtoAdapter: JsonAdapter<PaginationDto?> =
        moshi.adapter(PaginationDto::class.java, emptySet(), "pagination")

    override fun toString() = "GeneratedJsonAdapter(BenefitBookingDataDto)"

    override fun fromJson(reader: JsonReader): BenefitBookingDataDto {
        var bookings: List<BookingDto>? = null
        var pagination: PaginationDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "bookings" and 1 is "pagination"; a key seen twice keeps its last value,
            // and an absent one stays null.
            when (reader.selectName(options)) {
                0 -> bookings = nullableListOfNullableBookingDtoAdapter.fromJson(reader)
                1 -> pagination = nullablePaginationDtoAdapter.fromJson(reader)
                -1 -> {
                    // For example {"total":3} is skipped entirely, giving a DTO with both fields
                    // null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BenefitBookingDataDto(bookings, pagination)
    }

    override fun toJson(writer: JsonWriter, value_: BenefitBookingDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookings")
        nullableListOfNullableBookingDtoAdapter.toJson(writer, value_.bookings)
        writer.name("pagination")
        nullablePaginationDtoAdapter.toJson(writer, value_.pagination)
        writer.endObject()
    }
}
