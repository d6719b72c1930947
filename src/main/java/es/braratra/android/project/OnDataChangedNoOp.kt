/*
 * Shared callback that accepts any value, including null, and does nothing with it.
 */
package es.braratra.android.project

internal val OnDataChangedNoOp: (Any?) -> Unit = {
    // No-op
}
