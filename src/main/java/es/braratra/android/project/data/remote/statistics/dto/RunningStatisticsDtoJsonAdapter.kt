/*
 * Converts RunningStatisticsDto to and from JSON with Moshi's streaming API, using one boxed-Int
 * delegate for all ten properties. fromJson records which keys it saw in a bit mask. When all ten
 * are present it calls the primary constructor directly; otherwise it calls Kotlin's synthetic
 * defaults constructor, found by reflection once and then cached, so absent properties take their
 * declared defaults. toJson writes every property in options order.
 */
package es.braratra.android.project.data.remote.statistics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class RunningStatisticsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RunningStatisticsDto>() {
    @Volatile
    private var constructorRef: Constructor<RunningStatisticsDto>? = null

    /**
     * Index i in this table is both branch i in fromJson and bit i of mask0. For example, paceKm
     * is index 4 and bit 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("numTracks",
        "distance",
        "duration",
        "calories",
        "paceKm",
        "fastestKm",
        "longestTrackDistance",
        "longestTrackDuration",
        "totalWeeks",
        "totalTracks")

    /**
     * The name passed here is used only in lookup error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(),
        "numTracks")

    override fun toString(): String = "GeneratedJsonAdapter(RunningStatisticsDto)"

    /**
     * A repeated key keeps its later value. A JSON null still clears that key's bit, so it counts
     * as present.
     */
    override fun fromJson(reader: JsonReader): RunningStatisticsDto {
        var numTracks: Int? = null
        var distance: Int? = null
        var duration: Int? = null
        var calories: Int? = null
        var paceKm: Int? = null
        var fastestKm: Int? = null
        var longestTrackDistance: Int? = null
        var longestTrackDuration: Int? = null
        var totalWeeks: Int? = null
        var totalTracks: Int? = null
        // Starts with all 32 bits set, and each key seen clears its own bit. A bit still set means
        // that property was absent and should take its default.
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    numTracks = this.nullableIntAdapter.fromJson(reader)
                    // 0xfffffffe is every bit except bit 0, so this clears only the bit for
                    // numTracks.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    distance = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    duration = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    calories = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    paceKm = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    fastestKm = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    longestTrackDistance = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    longestTrackDuration = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    totalWeeks = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    totalTracks = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // selectName does not consume an unknown name, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has only the low ten bits clear, which happens only when all ten keys were
        // seen; bits above the tenth never change. For example, JSON with just numTracks and
        // distance leaves 0xfffffffc and takes the else branch.
        if (mask0 == 0xfffffc00.toInt()) {
            return RunningStatisticsDto(
                numTracks = numTracks,
                distance = distance,
                duration = duration,
                calories = calories,
                paceKm = paceKm,
                fastestKm = fastestKm,
                longestTrackDistance = longestTrackDistance,
                longestTrackDuration = longestTrackDuration,
                totalWeeks = totalWeeks,
                totalTracks = totalTracks,
            )
        } else {
            // Some properties were absent: use the synthetic defaults constructor with the bit mask
            val localConstructor: Constructor<RunningStatisticsDto> = this.constructorRef
                ?: RunningStatisticsDto::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the ten values, then the mask telling the synthetic constructor
            // which parameters get their defaults, then null for the marker parameter. Every
            // default is null, so absent fields come out null on either path.
            return localConstructor.newInstance(
                numTracks,
                distance,
                duration,
                calories,
                paceKm,
                fastestKm,
                longestTrackDistance,
                longestTrackDuration,
                totalWeeks,
                totalTracks,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null DTO instead of writing JSON null; wrap this adapter with nullSafe() for that.
     * Then it writes all ten keys, and null values are emitted or dropped according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RunningStatisticsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("numTracks")
        this.nullableIntAdapter.toJson(writer, value.numTracks)
        writer.name("distance")
        this.nullableIntAdapter.toJson(writer, value.distance)
        writer.name("duration")
        this.nullableIntAdapter.toJson(writer, value.duration)
        writer.name("calories")
        this.nullableIntAdapter.toJson(writer, value.calories)
        writer.name("paceKm")
        this.nullableIntAdapter.toJson(writer, value.paceKm)
        writer.name("fastestKm")
        this.nullableIntAdapter.toJson(writer, value.fastestKm)
        writer.name("longestTrackDistance")
        this.nullableIntAdapter.toJson(writer, value.longestTrackDistance)
        writer.name("longestTrackDuration")
        this.nullableIntAdapter.toJson(writer, value.longestTrackDuration)
        writer.name("totalWeeks")
        this.nullableIntAdapter.toJson(writer, value.totalWeeks)
        writer.name("totalTracks")
        this.nullableIntAdapter.toJson(writer, value.totalTracks)
        writer.endObject()
    }
}
