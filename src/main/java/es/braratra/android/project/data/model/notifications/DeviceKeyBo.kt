/*
 * Wraps one device key string in its own immutable type.
 */
package es.braratra.android.project.data.model.notifications

data class DeviceKeyBo(
    val deviceKey: String,
)
