package es.braratra.android.project.communityEvents.presentation.viewModel

import es.braratra.android.project.data.model.inputValidation.BenefitBo

/** Events still to come or under way: the soonest first. */
class ActiveBenefitsComparator : Comparator<BenefitBo> {
	override fun compare(a: BenefitBo, b: BenefitBo): Int =
		a.detailedInfo.startDateCalendar.timeInMillis.compareTo(b.detailedInfo.startDateCalendar.timeInMillis)
}

/** Events already over: the most recently ended first. */
class ExpiredBenefitsComparator : Comparator<BenefitBo> {
	override fun compare(a: BenefitBo, b: BenefitBo): Int =
		b.detailedInfo.endDateCalendar.timeInMillis.compareTo(a.detailedInfo.endDateCalendar.timeInMillis)
}
