/*
 * Declares a string constant that, being private, only this file can reference.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

private const val DEFAULT_SUBTYPE = "PHYSICAL_EVENT"
