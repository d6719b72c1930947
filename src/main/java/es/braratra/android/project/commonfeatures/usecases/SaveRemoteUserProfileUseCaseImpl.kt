package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import es.braratra.android.project.common.util.DateFormats
import session.SessionHolder
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.login.LoginRepository
import es.braratra.android.project.data.repository.userprofile.UserProfileRepository
import es.braratra.android.project.data.repository.util.Resource
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SaveRemoteUserProfileUseCaseImpl(
    val userProfileRepository: UserProfileRepository,
    val loginRepository: LoginRepository
) : SaveRemoteUserProfileUseCase {

    /**
     * Without a context, the image step is skipped; only the address and profile are saved.
     */
    override suspend fun invoke(
        userProfile: UserProfileBo,
        context: Context?,
        uri: Uri?,
        updateAddress: Boolean
    ): Resource<UserProfileBo> {
        var userProfileResponse: Resource<UserProfileBo>? = null
        var imageResponse: Resource<Boolean>? = null
        if (context != null) {
            // Uri.EMPTY is treated the same as no image.
            if (uri != null && uri != Uri.EMPTY) {
                val bitmap = MediaStore.Images.Media
                    .getBitmap(context.contentResolver, uri)

                val encodedImage = bitmap?.let { newBitmap ->
                    val input: InputStream? = context.contentResolver.openInputStream(uri)
                    var orientationExif: ExifInterface
                    if (input != null) {
                        orientationExif = input.use { ExifInterface(it) }
                    } else {
                        orientationExif = ExifInterface(uri.path ?: "")
                    }

                    var updatedBitmap = newBitmap
                    when (orientationExif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )) {
                        // Other orientation values, such as flips, leave the bitmap unrotated.
                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            updatedBitmap = ImageFileWriter.rotateBitmap(updatedBitmap, 180F)
                        }
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            updatedBitmap = ImageFileWriter.rotateBitmap(updatedBitmap, 90F)
                        }
                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            updatedBitmap = ImageFileWriter.rotateBitmap(updatedBitmap, 270F)
                        }
                    }

                    var baos: ByteArrayOutputStream?
                    var compressionQuality = 100
                    var byteImage: ByteArray?

                    // Lower the JPEG quality until the image fits the size limit
                    do {
                        baos = ByteArrayOutputStream()
                        updatedBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            compressionQuality,
                            baos
                        )

                        byteImage = baos.toByteArray()
                        // The decrement comes after compressing, so the loop check already sees
                        // the quality for the next pass.
                        compressionQuality -= 5
                    } while (byteImage.size >= 512000 && compressionQuality >= 5)

                    // Base64.DEFAULT wraps the output with line breaks.
                    Base64.encode(byteImage, Base64.DEFAULT).toString(Charsets.UTF_8)
                }

                // We upload the profile picture
                if (encodedImage != null) {
                    // The profile update below runs whether or not the upload succeeded; a failed
                    // upload is then returned in place of the update's success.
                    imageResponse = userProfileRepository.uploadProfileImage(encodedImage).loadFromNetwork().await()
                }
            }
        }

        // We first update if necessary the real address of the user
        if (updateAddress) {
            userProfileResponse = updateMainAddress(userProfile)
        }

        // A null response means no address update was asked for or needed. An address error
        // skips the profile update and is returned as is.
        return if (userProfileResponse is Resource.Error || userProfileResponse is Resource.Loading) {
            userProfileResponse
        } else {
            // We update the user profile.
            userProfileRepository.updateUserProfile(userProfile).loadFromNetwork().await().let { profileResponse ->
                val imageError = imageResponse as? Resource.Error<Boolean>
                if (profileResponse is Resource.Success && imageError != null) Resource.Error(imageError.error, profileResponse.data) else profileResponse
            }
        }
    }

    /**
     * Ensures that the real address of the user_profile is updated. Null when it is up to date or
     * was updated; the error otherwise.
     */
    suspend fun updateMainAddress(
        userProfile: UserProfileBo
    ): Resource<UserProfileBo>? {
        when (val origAddressesResponse = loginRepository.getAddresses().loadFromNetwork().await()) {
            is Resource.Success -> {
                // Only the first address of type "SB" is used. With none, nothing is sent and
                // null is returned.
                val mainAddress = origAddressesResponse.data?.firstOrNull { it?.addressType == "SB" }
                if (mainAddress != null) {
                    // Email is not compared, but it is copied whenever any of these three fields
                    // differ.
                    if (mainAddress.firstName == userProfile.account.fullName
                        && DateFormats.parseDayMillis(mainAddress.birthdate) == userProfile.account.dateOfBirth
                        && mainAddress.city == userProfile.account.locality
                    ) {
                        // We don't update anything
                        return null
                    } else {
                        val newMainAddress = mainAddress.copy(
                            firstName = userProfile.account.fullName,
                            birthdate = if (userProfile.account.dateOfBirth == -1L) "" else SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().also { calendar -> calendar.timeInMillis = userProfile.account.dateOfBirth }.time),
                            city = userProfile.account.locality,
                            email = userProfile.account.emailAddress
                        )

                        val updateAddressResponse = loginRepository.updateAddress(newMainAddress).loadFromNetwork().await()
                        when (updateAddressResponse) {
                            is Resource.Success -> {
                                // We update the info of the user
                                val user = SessionHolder.session.getUser()
                                if (user != null) {
                                    SessionHolder.session.updateUser(user.copy(firstName = userProfile.account.fullName), "")
                                } else {
                                    // A successful address update then goes on to the final
                                    // null.
                                    return null
                                }
                            }
                            is Resource.Error -> return Resource.Error(updateAddressResponse.error, null)
                            else -> Unit
                        }
                    }
                }
            }
            is Resource.Error -> return Resource.Error(origAddressesResponse.error, null)
            else -> Unit
        }

        return null
    }

}
