/*
 * Reads and writes FinishedRunningChallengesDto, whose only field is the JSON array stored under
 * finishedRunningChallenges. Parsing of each array element is handed to the adapter Moshi resolves
 * for RunningChallengeDto, so this class only handles the wrapping object and skips any other keys
 * in it.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST", "DeprecatedCallableAddReplaceWith")
class FinishedRunningChallengesDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FinishedRunningChallengesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("finishedRunningChallenges")

  /**
   * Built from a parameterized List of RunningChallengeDto so Moshi returns a list adapter that
   * delegates every element to RunningChallengeDto's adapter.
   */
  private val nullableListOfNullableRunningChallengeDtoAdapter: JsonAdapter<List<RunningChallengeDto?>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      RunningChallengeDto::class.java), emptySet(), "runningList")

  /**
   * 50 is 21 for the prefix, 28 for the DTO name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FinishedRunningChallengesDto").append(')') }

  override fun fromJson(reader: JsonReader): FinishedRunningChallengesDto {
    var runningList: List<RunningChallengeDto?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The JSON key finishedRunningChallenges lands in the field runningList; a missing key
        // leaves the whole list null.
        0 -> runningList = nullableListOfNullableRunningChallengeDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FinishedRunningChallengesDto(
      runningList = runningList,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: FinishedRunningChallengesDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("finishedRunningChallenges")
    nullableListOfNullableRunningChallengeDtoAdapter.toJson(writer, `value`.runningList)
    writer.endObject()
  }
}
