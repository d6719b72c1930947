/*
 * Maps a JSON object holding a "benefits" array to BenefitsListDto. The array goes to the
 * List<BenefitDto> adapter that Moshi builds, which decodes each element with whatever adapter it
 * resolves for BenefitDto. fromJson skips every other key, and toJson writes only the single
 * "benefits" key.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class BenefitsListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BenefitsListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("benefits")

  private val nullableListOfNullableBenefitDtoAdapter: JsonAdapter<List<BenefitDto?>?> =
      moshi.adapter<List<BenefitDto?>>(Types.newParameterizedType(List::class.java,
      BenefitDto::class.java), emptySet(), "benefits")

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BenefitsListDto").append(')') }

  public override fun fromJson(reader: JsonReader): BenefitsListDto {
    var benefits: List<BenefitDto?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> benefits = nullableListOfNullableBenefitDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "benefits" key gives a null list, whereas an empty JSON array gives an empty list.
    return BenefitsListDto(
        benefits = benefits
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BenefitsListDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("benefits")
    nullableListOfNullableBenefitDtoAdapter.toJson(writer, value_.benefits)
    writer.endObject()
  }
}
