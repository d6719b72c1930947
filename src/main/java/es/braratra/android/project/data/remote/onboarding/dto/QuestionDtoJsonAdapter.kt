/*
 * Reads and writes QuestionDto as a JSON object with seven fixed keys. fromJson keeps a local for
 * each field, fills the local whose key matches, skips unknown keys and builds the DTO at the end.
 * Keys that never appear stay null. The options list is decoded through Moshi's OptionDto adapter,
 * which can contain further questions, so the two adapters recurse into each other. toJson writes
 * the names in a fixed order, and imagePath is used for imageUrl in both directions.
 */
package es.braratra.android.project.data.remote.onboarding.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class QuestionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuestionDto>() {
  /**
   * selectName returns the position of the matched name in this order, and the numbered when
   * branches depend on it, so changes here must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle",
      "maxAnswers", "moreInfoSlugCMS", "options", "imagePath")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The boxed Int accepts a JSON null. A non-integral number such as 2.5 still makes the reader
   * throw.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxAnswers")

  /**
   * Elements are typed as non-null OptionDto, and this list is where options nest back under a
   * question.
   */
  private val nullableListOfOptionDtoAdapter: JsonAdapter<List<OptionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OptionDto::class.java), emptySet(),
      "options")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("QuestionDto").append(')') }

  public override fun fromJson(reader: JsonReader): QuestionDto {
    var id: String? = null
    var title: String? = null
    var subtitle: String? = null
    var maxAnswers: Int? = null
    var moreInfoSlugCMS: String? = null
    var options: List<OptionDto>? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The this qualifier is required because the local options variable declared above shadows
      // the property. Without it, the list would be passed to selectName.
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
          maxAnswers = this.nullableIntAdapter.fromJson(reader)
        }
        4 -> {
          moreInfoSlugCMS = this.nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          options = this.nullableListOfOptionDtoAdapter.fromJson(reader)
        }
        // The JSON key imagePath is stored in imageUrl, and renaming either side must keep this
        // pairing and the one in toJson in step.
        6 -> {
          imageUrl = this.nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QuestionDto(
      id = id,
      title = title,
      subtitle = subtitle,
      maxAnswers = maxAnswers,
      moreInfoSlugCMS = moreInfoSlugCMS,
      options = options,
      imageUrl = imageUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value: QuestionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    this.nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("maxAnswers")
    this.nullableIntAdapter.toJson(writer, value.maxAnswers)
    writer.name("moreInfoSlugCMS")
    this.nullableStringAdapter.toJson(writer, value.moreInfoSlugCMS)
    writer.name("options")
    this.nullableListOfOptionDtoAdapter.toJson(writer, value.options)
    // Writing under imagePath rather than imageUrl lets the output be read back by fromJson.
    writer.name("imagePath")
    this.nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }
}
