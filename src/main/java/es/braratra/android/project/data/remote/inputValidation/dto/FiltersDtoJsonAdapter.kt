/*
 * Converts between JSON objects and FiltersDto, reading a required "subType" string and an
 * optional "validators" list of nullable longs. fromJson reads keys in any order, skips unknown
 * ones and records in a bit mask whether "subType" appeared. When it did, the two-argument
 * constructor is called directly. Otherwise a reflective default-argument constructor, looked up
 * once and cached in constructorRef, lets FiltersDto supply its own value. toJson writes both
 * names in a fixed order.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName")
public class FiltersDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FiltersDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subType", "validators")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subType")

  private val nullableListOfNullableLongAdapter: JsonAdapter<List<Long?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "validators")

  @Volatile
  private var constructorRef: Constructor<FiltersDto>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FiltersDto").append(')') }

  override fun fromJson(reader: JsonReader): FiltersDto {
    var subType: String? = null
    var validators: List<Long?>? = null
    // Bit 0 is cleared once "subType" has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The string adapter passes a JSON null through, so an explicit null for subType throws
          // here instead of reaching the constructor.
          subType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subType",
              "subType", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> validators = nullableListOfNullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means only bit 0 was cleared, so subType was read. Validators is not tracked in the mask,
    // so a missing list stays null on both paths.
    if (mask0 == -2) {
      return FiltersDto(
          subType = subType as String,
          validators = validators
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<FiltersDto> = this.constructorRef
          ?: FiltersDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For {"validators":[1,null]}, mask0 stays -1, so subType goes in as null with bit 0 set,
      // and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          subType,
          validators,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FiltersDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subType")
    stringAdapter.toJson(writer, value.subType)
    writer.name("validators")
    nullableListOfNullableLongAdapter.toJson(writer, value.validators)
    writer.endObject()
  }
}
