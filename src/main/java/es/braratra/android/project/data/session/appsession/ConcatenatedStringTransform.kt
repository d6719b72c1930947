/*
 * Turns a number into its truncated integer string; for example, 3.7 becomes "3".
 */
package es.braratra.android.project.data.session.appsession

internal val ConcatenatedStringTransform: (Any?) -> String
    get() = { (it as Number).toInt().toString() }
