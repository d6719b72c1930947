/*
 * Reads and writes OptionDto as a JSON object with eight fixed keys. fromJson starts every field
 * at null and walks the object once. It sends each recognised key, by its index in options, to a
 * string, boolean or list sub-adapter, and skips anything else. It then builds the DTO from
 * whatever it saw. toJson writes the eight names in a fixed order. The list adapter works through
 * Moshi's QuestionDto adapter, which parses OptionDto lists in turn, so nested option trees
 * recurse through the shared Moshi instance.
 */
package es.braratra.android.project.data.remote.onboarding.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class OptionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OptionDto>() {
  /**
   * The order is significant: selectName returns the position of the matched name, and the when
   * branches below depend on that exact position. Adding or reordering a key here means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle",
      "selected", "questions", "internalReference", "description", "styleSlugCMS")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType requests the boxed Boolean, so a JSON null is accepted here rather than
   * rejected as a primitive boolean would be.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "selected")

  /**
   * Built from List<QuestionDto> through Types, so each element is decoded by whatever adapter
   * Moshi holds for QuestionDto.
   */
  private val nullableListOfNullableQuestionDtoAdapter: JsonAdapter<List<QuestionDto?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionDto::class.java),
      emptySet(), "questions")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OptionDto").append(')') }

  public override fun fromJson(reader: JsonReader): OptionDto {
    var id: String? = null
    var title: String? = null
    var subtitle: String? = null
    var selected: Boolean? = null
    var questions: List<QuestionDto?>? = null
    var internalReference: String? = null
    var description: String? = null
    var styleSlugCMS: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys are not rejected, and a later occurrence overwrites the earlier one:
      // {"id":"a","id":"b"} yields id "b".
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          title = this.nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          subtitle = this.nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          selected = this.nullableBooleanAdapter.fromJson(reader)
        }
        4 -> {
          questions = this.nullableListOfNullableQuestionDtoAdapter.fromJson(reader)
        }
        5 -> {
          internalReference = this.nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          description = this.nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          styleSlugCMS = this.nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // selectName does not consume an unmatched name, so the name and the value must both be
          // skipped to keep the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the JSON stay null, so an empty object {} produces an OptionDto with all
    // eight fields null.
    return OptionDto(
      id = id,
      title = title,
      subtitle = subtitle,
      selected = selected,
      questions = questions,
      internalReference = internalReference,
      description = description,
      styleSlugCMS = styleSlugCMS
    )
  }

  public override fun toJson(writer: JsonWriter, value: OptionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written even when its value is null, and the writer's serializeNulls setting
    // decides whether that pair actually appears in the output.
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    this.nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("selected")
    this.nullableBooleanAdapter.toJson(writer, value.selected)
    writer.name("questions")
    this.nullableListOfNullableQuestionDtoAdapter.toJson(writer, value.questions)
    writer.name("internalReference")
    this.nullableStringAdapter.toJson(writer, value.internalReference)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value.description)
    writer.name("styleSlugCMS")
    this.nullableStringAdapter.toJson(writer, value.styleSlugCMS)
    writer.endObject()
  }
}
