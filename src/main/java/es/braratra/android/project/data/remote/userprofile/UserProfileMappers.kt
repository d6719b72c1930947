/*
 * Thin bridges to ProfileMapper: reading uses the caller's instance, while writing creates a new
 * one on each call.
 */
package es.braratra.android.project.data.remote.userprofile

import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.remote.userprofile.dto.UserProfileDto

internal fun UserProfileDto.toBo(mapper: ProfileMapper): UserProfileBo = mapper.toBo(this)

internal fun UserProfileBo.toDto(): UserProfileDto = ProfileMapper().toDto(this)
