/*
 * Reads and writes BenefitFiltersDto as a JSON object with one key, "benefitFilters". Its value is
 * handled by the ValidatorFiltersDto adapter that Moshi supplies at construction. fromJson keeps
 * only that key and skips every other key, while toJson always writes it.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BenefitFiltersDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BenefitFiltersDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("benefitFilters")

  private val nullableValidatorFiltersDtoAdapter: JsonAdapter<ValidatorFiltersDto?> =
      moshi.adapter<ValidatorFiltersDto>(ValidatorFiltersDto::class.java, emptySet(),
      "benefitFilters")

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BenefitFiltersDto").append(')') }

  public override fun fromJson(reader: JsonReader): BenefitFiltersDto {
    // Stays null when the key is missing from the object.
    var benefitFilters: ValidatorFiltersDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> benefitFilters = nullableValidatorFiltersDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BenefitFiltersDto(
        benefitFilters = benefitFilters
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BenefitFiltersDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("benefitFilters")
    nullableValidatorFiltersDtoAdapter.toJson(writer, value_.benefitFilters)
    writer.endObject()
  }
}
