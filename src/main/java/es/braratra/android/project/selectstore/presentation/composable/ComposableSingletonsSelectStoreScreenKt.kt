/*
 * Holds one shared composable lambda that wraps SelectStoreScreenLambda, built once when the
 * top-level value is first set.
 */
package es.braratra.android.project.selectstore.presentation.composable

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val storeScreenLambda = ComposableLambdaImpl(
    false,
    -55641743,
    SelectStoreScreenLambda
)
