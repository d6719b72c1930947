package mapper

import es.braratra.android.project.analytics.ao.SportDetails
import model.SportClassSummary

/** The analytics details of a catalogue row that was chosen. */
fun SportClassSummary.map() = SportDetails(
	itemId = id,
	title = title,
	sportId = sportId,
	discipline = disciplineName,
	intensity = intensity,
	level = level,
	duration = duration.toString(),
	trainer = trainer,
	contentType = trainingType.getContentType(),
	typology = trainingType.getTypology(),
)
