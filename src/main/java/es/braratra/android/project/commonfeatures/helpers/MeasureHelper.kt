package es.braratra.android.project.commonfeatures.helpers

import android.content.Context
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import java.util.Locale

/**
 * Heights are kept in centimetres and weights in grams; they are shown in metres and kilograms or
 * in feet and pounds, as the user's measure system says.
 */
object MeasureHelper {

	private const val CM_PER_FOOT = 30.48f
	private const val GRAMS_PER_POUND = 453.59238f

	/** The user's measure system, from the session. */
	@JvmStatic
	fun getSystemMeasure(): SystemMeasure = SessionHolder.session.getSystemMeasure()

	private fun isMetric() = getSystemMeasure() is SystemMeasure.Metric

	/** A height in centimetres, in metres or feet with two decimals ("1.75"). */
	@JvmStatic
	fun formatHeight(heightCm: Int?): String =
		String.format(Locale.US, "%.2f", (heightCm ?: 0) / if (isMetric()) 100f else CM_PER_FOOT)

	/** A weight in grams, in kilograms or pounds with one decimal ("70.5"). */
	@JvmStatic
	fun formatWeight(weightGrams: Int?): String =
		String.format(Locale.US, "%.1f", (weightGrams ?: 0) / if (isMetric()) 1000f else GRAMS_PER_POUND)

	/** Puts a height text after the unit ("%s m"). */
	@JvmStatic
	fun getHeightUnit(context: Context): String =
		context.getString(if (isMetric()) R.string.measure_height_unit_metric else R.string.measure_height_unit_imperial)

	/** Puts a weight text after the unit ("%s kg"). */
	@JvmStatic
	fun getWeightUnit(context: Context): String =
		context.getString(if (isMetric()) R.string.measure_weight_unit_metric else R.string.measure_weight_unit_imperial)

	/** Formats a height number (metres or feet) with its unit. */
	@JvmStatic
	fun getHeightFormat(context: Context): String =
		context.getString(if (isMetric()) R.string.measure_height_format_metric else R.string.measure_height_format_imperial)

	/** Formats a weight number (kilograms or pounds) with its unit. */
	@JvmStatic
	fun getWeightFormat(context: Context): String =
		context.getString(if (isMetric()) R.string.measure_weight_format_metric else R.string.measure_weight_format_imperial)

	@JvmStatic
	fun getHeightHint(context: Context): String = context.getString(R.string.height)

	@JvmStatic
	fun getWeightHint(context: Context): String = context.getString(R.string.weight)

	/** A distance in metres, in kilometres or miles with two decimals ("5.30"), as the history shows it. */
	@JvmStatic
	fun formatDistance(metres: Int): String =
		String.format("%.2f", metres * if (isMetric()) 0.001f else 0.0006213712f)

	/** A pace in seconds per kilometre, per kilometre or per mile ("5:30"). */
	@JvmStatic
	fun formatPace(secondsPerKm: Int): String =
		(if (isMetric()) secondsPerKm else Math.round(secondsPerKm * 1.609344f)).let { String.format("%d:%02d", it / 60, it % 60) }

	/** The distance unit ("km" or "mi"). */
	@JvmStatic
	fun getDistanceUnit(context: Context): String = context.getString(if (isMetric()) R.string.km else R.string.mi)

	/** Formats a distance number (kilometres or miles) with its unit. */
	@JvmStatic
	fun unitLabel(context: Context): String =
		context.getString(if (isMetric()) R.string.measure_distance_format_metric else R.string.measure_distance_format_imperial)
}
