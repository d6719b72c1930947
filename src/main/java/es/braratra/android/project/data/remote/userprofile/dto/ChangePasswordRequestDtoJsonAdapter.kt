/*
 * Converts ChangePasswordRequestDto to and from JSON. fromJson records in a bit mask which of the
 * four keys appeared. When all four appeared, it calls the primary constructor. Otherwise it looks
 * up, once, the constructor that also takes the mask, and passes the mask so absent fields get
 * their declared defaults. toJson always writes all four keys.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ChangePasswordRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangePasswordRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("oldPassword",
        "newPassword", "newPasswordConfirm", "captchaResponse")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "oldPassword")

    @Volatile
    private var constructorRef: Constructor<ChangePasswordRequestDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ChangePasswordRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePasswordRequestDto {
        var oldPassword: String? = null
        var  newPassword: String? = null
        var  newPasswordConfirm: String? = null
        var  captchaResponse: String? = null
        // Starts with all 32 bits set. Bits 0 to 3 stand for oldPassword, newPassword,
        // newPasswordConfirm and captchaResponse, and each bit is cleared once its key is read,
        // even when the value is JSON null.
        var  mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    oldPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    newPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    newPasswordConfirm = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    captchaResponse = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()

        // All four low bits cleared means every key appeared. For example, input with only
        // newPassword gives -1 and 2.inv(), which is 0xFFFF_FFFD, so bits 0, 2 and 3 stay set and
        // those three parameters take their defaults.
        if (mask0 == 0xFFFF_FFF0.toInt()) {
            return ChangePasswordRequestDto(oldPassword, newPassword, newPasswordConfirm, captchaResponse)
        } else {
            // Some fields were absent: use the synthetic constructor so the defaults apply
            val localConstructor: Constructor<ChangePasswordRequestDto> = this.constructorRef
                ?: ChangePasswordRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the slot of the marker parameter.
            return localConstructor.newInstance(oldPassword, newPassword, newPasswordConfirm, captchaResponse, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, dto: ChangePasswordRequestDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oldPassword")
        nullableStringAdapter.toJson(writer, dto.oldPassword)
        writer.name("newPassword")
        nullableStringAdapter.toJson(writer, dto.newPassword)
        writer.name("newPasswordConfirm")
        nullableStringAdapter.toJson(writer, dto.newPasswordConfirm)
        writer.name("captchaResponse")
        nullableStringAdapter.toJson(writer, dto.captchaResponse)
        writer.endObject()
    }
}
