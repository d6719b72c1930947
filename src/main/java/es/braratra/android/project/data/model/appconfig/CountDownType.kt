/*
 * Enumerates three countdown lengths, each holding its length as its integer code.
 */
package es.braratra.android.project.data.model.appconfig

enum class CountDownType(
    val code: Int,
) {
    COUNT_DOWN_3_SECONDS(3),

    COUNT_DOWN_5_SECONDS(5),

    COUNT_DOWN_10_SECONDS(10);

    companion object
}
