package model

import java.util.Calendar

/** A day of a workout or challenge as the classes tab lists it: its videos, and a challenge day's planned [time] and [date]. */
data class DayRow(
	val description: String,
	val time: String?,
	val date: Calendar?,
	val watchedVideos: Int,
	val videos: List<VideoItem>,
)
