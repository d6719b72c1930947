/*
 * Converts BookingDto to and from a JSON object. fromJson matches the nine keys in options to
 * local variables and builds the data class once the object closes. A Long adapter handles userId
 * and one String adapter handles the other eight fields, so the two date-time values are passed
 * through as text and never parsed here. toJson writes all nine keys in the same order as options,
 * so the read and write sides must change together.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BookingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookingDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "firstName", "lastName",
      "phone", "email", "status", "registrationDateTime", "waitListingDateTime", "hash")

  /**
   * The boxed Long type lets a JSON null become null, and reading goes through Moshi's Long
   * handling instead of a primitive.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long>(Long::class.javaObjectType,
      emptySet(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "firstName")

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BookingDto").append(')') }

  public override fun fromJson(reader: JsonReader): BookingDto {
    var userId: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var email: String? = null
    var status: String? = null
    var registrationDateTime: String? = null
    var waitListingDateTime: String? = null
    var hash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "waitListingDateTime" selects 7 and its string is stored as is; any
      // key outside the nine gives -1 and is skipped below.
      when (reader.selectName(options)) {
        0 -> userId = nullableLongAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> phone = nullableStringAdapter.fromJson(reader)
        4 -> email = nullableStringAdapter.fromJson(reader)
        5 -> status = nullableStringAdapter.fromJson(reader)
        6 -> registrationDateTime = nullableStringAdapter.fromJson(reader)
        7 -> waitListingDateTime = nullableStringAdapter.fromJson(reader)
        8 -> hash = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen stay null, so a missing userId cannot be told apart from an explicit JSON
    // null.
    return BookingDto(
        userId = userId,
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        email = email,
        status = status,
        registrationDateTime = registrationDateTime,
        waitListingDateTime = waitListingDateTime,
        hash = hash
    )
  }

  /**
   * Throws for a null booking. Otherwise each key is written before its value, even when the
   * property is null, and the writer's serializeNulls setting decides what appears for nulls.
   */
  public override fun toJson(writer: JsonWriter, value_: BookingDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableLongAdapter.toJson(writer, value_.userId)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("registrationDateTime")
    nullableStringAdapter.toJson(writer, value_.registrationDateTime)
    writer.name("waitListingDateTime")
    nullableStringAdapter.toJson(writer, value_.waitListingDateTime)
    writer.name("hash")
    nullableStringAdapter.toJson(writer, value_.hash)
    writer.endObject()
  }
}
