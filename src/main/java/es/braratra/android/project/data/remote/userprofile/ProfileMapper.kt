/*
 * Converts the training profile both ways: toBo for the UserProfileDto the server returns, and
 * toDto for the one sent back. The account, the notification flags and the onboarding form are
 * handled by private overloads chosen by parameter type. Questions and options recurse into each
 * other to any depth. The class keeps no state, and each date conversion makes its own formatter.
 */
package es.braratra.android.project.data.remote.userprofile

import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.questions.OptionBo
import es.braratra.android.project.data.model.questions.QuestionBo
import es.braratra.android.project.data.model.userprofile.AccountBo
import es.braratra.android.project.data.model.userprofile.NotificationsConfigBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.remote.onboarding.dto.OptionDto
import es.braratra.android.project.data.remote.onboarding.dto.QuestionDto
import es.braratra.android.project.data.remote.userprofile.dto.AccountDto
import es.braratra.android.project.data.remote.userprofile.dto.NotificationsConfigDto
import es.braratra.android.project.data.remote.userprofile.dto.UserProfileDto
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Maps the profile between the server's form and the app's: the birth date travels as
 * "yyyy-MM-dd" and is kept as milliseconds (AccountBo.NO_BIRTH_DATE when unknown), missing texts
 * become empty and missing flags false.
 */
class ProfileMapper {

	/**
	 * A new SimpleDateFormat on each call, so no instance is shared between threads. No zone is
	 * set, so a parsed birth date falls at midnight in the device's default time zone.
	 */
	private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

	/**
	 * A missing account gives a placeholder with empty texts, both agreements false and
	 * NO_BIRTH_DATE. A missing notificationsConfig gives all five flags false. The DTO's
	 * imageBytes becomes imageUrl.
	 */
	fun toBo(dto: UserProfileDto): UserProfileBo = UserProfileBo(
		account = dto.account?.let { toBo(it) } ?: AccountBo(
			fullName = "", emailAddress = "", dateOfBirth = AccountBo.NO_BIRTH_DATE, locality = "",
			communicationsAgreed = false, privacyPolicyAgreed = false, createdAt = ""
		),
		notificationsConfig = dto.notificationsConfig.let {
			NotificationsConfigBo(
				it?.pushAllowed ?: false, it?.newsByEmailAllowed ?: false,
				it?.remindersByEmailAllowed ?: false, it?.complianceByEmailAllowed ?: false,
				it?.complianceBySMSAllowed ?: false
			)
		},
		onBoardingForm = dto.questions.orEmpty().map { toBo(it) },
		gender = GenderType.newInstance(dto.gender),
		height = dto.height ?: 0,
		weight = dto.weight ?: 0,
		imageUrl = dto.imageBytes.orEmpty(),
		metricSystem = dto.metricSystem,
		languageCode = dto.languageCode.orEmpty(),
		healthCheck = dto.healthCheck ?: false,
		userWithTicketValidator = dto.userWithTicketValidator ?: false,
	)

	/**
	 * A null, empty or unparseable birth date becomes NO_BIRTH_DATE; any other value becomes epoch
	 * milliseconds.
	 */
	private fun toBo(dto: AccountDto) = AccountBo(
		id = dto.id,
		fullName = dto.fullName.orEmpty(),
		emailAddress = dto.emailAddress.orEmpty(),
		dateOfBirth = dto.dateOfBirth?.takeIf { it.isNotEmpty() }
			?.let { runCatching { dateFormat().parse(it)?.time }.getOrNull() }
			?: AccountBo.NO_BIRTH_DATE,
		locality = dto.locality.orEmpty(),
		communicationsAgreed = dto.communicationsAgreed ?: false,
		privacyPolicyAgreed = dto.privacyPolicyAgreed ?: false,
		createdAt = dto.createdAt.orEmpty(),
	)

	/**
	 * maxAnswers falls back to 1, not 0, when the server leaves it out.
	 */
	fun toBo(dto: QuestionDto): QuestionBo = QuestionBo(
		id = dto.id.orEmpty(), title = dto.title.orEmpty(), subtitle = dto.subtitle.orEmpty(),
		maxAnswers = dto.maxAnswers ?: 1, moreInfoSlugCMS = dto.moreInfoSlugCMS.orEmpty(),
		options = dto.options.orEmpty().map { toBo(it) }, imageUrl = dto.imageUrl.orEmpty(),
	)

	/**
	 * Null nested questions are dropped before the recursion. measure is always set empty here and
	 * is not part of the OptionDto written back.
	 */
	private fun toBo(dto: OptionDto): OptionBo = OptionBo(
		id = dto.id.orEmpty(), title = dto.title.orEmpty(), subtitle = dto.subtitle.orEmpty(),
		selected = dto.selected ?: false, questions = dto.questions.orEmpty().filterNotNull().map { toBo(it) },
		measure = "", internalReference = dto.internalReference.orEmpty(),
		description = dto.description.orEmpty(), styleSlugCMS = dto.styleSlugCMS.orEmpty(),
	)

	/**
	 * The mirror of toBo for the PUT body. NO_BIRTH_DATE is written as "", which toBo turns back
	 * into NO_BIRTH_DATE, so an unknown date survives a round trip. gender goes back as its code,
	 * and imageUrl goes back as imageBytes.
	 */
	fun toDto(bo: UserProfileBo): UserProfileDto = UserProfileDto(
		account = bo.account.let {
			// DateFormat.format takes the Long as epoch milliseconds and writes "yyyy-MM-dd" in
			// the device's zone.
			AccountDto(
				id = it.id, fullName = it.fullName, emailAddress = it.emailAddress,
				dateOfBirth = if (it.dateOfBirth == AccountBo.NO_BIRTH_DATE) "" else dateFormat().format(it.dateOfBirth),
				locality = it.locality, communicationsAgreed = it.communicationsAgreed,
				privacyPolicyAgreed = it.privacyPolicyAgreed, createdAt = it.createdAt
			)
		},
		notificationsConfig = bo.notificationsConfig.let {
			// The flags are positional, in the same order that toBo reads them.
			NotificationsConfigDto(
				it.pushAllowed, it.newsByEmailAllowed, it.remindersByEmailAllowed,
				it.complianceByEmailAllowed, it.complianceBySMSAllowed
			)
		},
		questions = bo.onBoardingForm.map { toDto(it) },
		gender = bo.gender.code,
		height = bo.height,
		weight = bo.weight,
		imageBytes = bo.imageUrl,
		metricSystem = bo.metricSystem,
		languageCode = bo.languageCode,
		healthCheck = bo.healthCheck,
		userWithTicketValidator = bo.userWithTicketValidator,
	)

	/**
	 * The arguments are positional, so their order must match QuestionDto's constructor; options
	 * recurse through toDto.
	 */
	private fun toDto(bo: QuestionBo): QuestionDto = QuestionDto(
		bo.id, bo.title, bo.subtitle, bo.maxAnswers, bo.moreInfoSlugCMS,
		bo.options.map { toDto(it) }, bo.imageUrl
	)

	private fun toDto(bo: OptionBo): OptionDto = OptionDto(
		bo.id, bo.title, bo.subtitle, bo.selected, bo.questions.map { toDto(it) },
		bo.internalReference, bo.description, bo.styleSlugCMS
	)
}
