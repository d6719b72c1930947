/*
 * Reads and writes StatisticStatsDto as a JSON object with the keys classStats and runningStats,
 * handing each value to a nested adapter obtained from the supplied Moshi instance. While reading,
 * a bit mask records which keys appeared. If both keys were seen, the plain constructor is called;
 * otherwise a defaults-aware constructor fills in the missing fields. That second constructor is
 * looked up by reflection on first need and cached in a shared field. Writing always emits both
 * keys in a fixed order.
 */
package es.braratra.android.project.data.remote.statistics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class StatisticStatsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticStatsDto>() {
    /**
     * The order matters: selectName returns 0 for classStats and 1 for runningStats, which matches
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("classStats", "runningStats")

    private val nullableListOfClassSportStatisticsDtoAdapter:
            JsonAdapter<List<ClassSportStatisticsDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ClassSportStatisticsDto::class.java), emptySet(), "classStats")

    private val nullableRunningStatisticsDtoAdapter: JsonAdapter<RunningStatisticsDto?> =
            moshi.adapter(RunningStatisticsDto::class.java, emptySet(), "runningStats")

    @Volatile
    private var constructorRef: Constructor<StatisticStatsDto>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(StatisticStatsDto)"

    public override fun fromJson(reader: JsonReader): StatisticStatsDto {
        var classStats: List<ClassSportStatisticsDto>? = null
        var runningStats: RunningStatisticsDto? = null
        // All bits start set; bit 0 is cleared when classStats is read and bit 1 when runningStats
        // is read, even if the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    classStats = nullableListOfClassSportStatisticsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    runningStats = nullableRunningStatisticsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -4 only when both low bits were cleared, meaning both keys appeared.
        if (mask0 == 0xfffffffc.toInt()) {
            return StatisticStatsDto(
                classStats = classStats,
                runningStats = runningStats
            )
        }
        // Example: if only classStats is present, the mask is -2, so bit 1 stays set and this
        // constructor applies the default for runningStats.
        @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?:
                StatisticStatsDto::class.java.getDeclaredConstructor(List::class.java,
                RunningStatisticsDto::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            classStats,
            runningStats,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: StatisticStatsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("classStats")
        nullableListOfClassSportStatisticsDtoAdapter.toJson(writer, value_.classStats)
        writer.name("runningStats")
        nullableRunningStatisticsDtoAdapter.toJson(writer, value_.runningStats)
        writer.endObject()
    }
}
