/*
 * Converts between the account service's DTOs and the app's models. Two functions read answers: a
 * user, whose id falls back to UserBo.NO_ID and language to 0, and an existence check. The third
 * goes the other way, turning an address model into the request body for an address update.
 */
package es.braratra.android.project.data.remote.login

import es.braratra.android.project.data.model.login.AddressBo
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.model.login.RueiDataBo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.remote.login.dto.AddressDto
import es.braratra.android.project.data.remote.login.dto.ExistingUserDto
import es.braratra.android.project.data.remote.login.dto.PhoneDto
import es.braratra.android.project.data.remote.login.dto.UserDto

/** Maps the account web service's answers to the app's models; missing values become empty. */
fun UserDto.toUserBo(): UserBo = UserBo(
	userId = identity?.userId ?: UserBo.NO_ID,
	personalizationId = identity?.personalizationId.orEmpty(),
	email = email.orEmpty(),
	firstName = firstName.orEmpty(),
	lastName = lastName.orEmpty(),
	userLanguage = userLanguage ?: 0,
)

/**
 * A missing rueiData still gives a RueiDataBo with every field empty, and a missing userExists
 * reads as false.
 */
fun ExistingUserDto.toExistingUserBo(): ExistingUserBo = ExistingUserBo(
	userExists = userExists ?: false,
	rueiData = RueiDataBo(
		storeLangRUEI = rueiData?.StoreLangRUEI.orEmpty(),
		storeTypeRUEI = rueiData?.StoreTypeRUEI.orEmpty(),
		operationTypeRUEI = rueiData?.OperationTypeRUEI.orEmpty(),
		operationRUEI = rueiData?.OperationRUEI.orEmpty(),
		storeIdRUEI = rueiData?.StoreIdRUEI.orEmpty(),
	)
)

/**
 * Copies every field as it is, with no defaults, and rebuilds each phone, in order, as a PhoneDto
 * from its country code and subscriber number.
 */
fun AddressBo.toAddressDto(): AddressDto = AddressDto(
	stateCode = stateCode, countryName = countryName, addressName = addressName,
	stateName = stateName, zipCode = zipCode, addressLines = addressLines, invoice = invoice,
	countryCode = countryCode, dropType = dropType, replaceBilling = replaceBilling,
	latitude = latitude, city = city,
	phones = phones.map { PhoneDto(it.countryCode, it.subscriberNumber) },
	preferred = preferred, id = id, gender = gender, addressType = addressType,
	longitude = longitude, birthdate = birthdate, primaryAddress = primaryAddress,
	firstName = firstName, email = email, municipality = municipality, colony = colony,
	lastName = lastName, isCompany = isCompany,
)
