/*
 * Hands out the RealClock singleton as a Clock; Java sees this as ClockKt.realClock().
 */
@file:JvmName("ClockKt")

package es.braratra.android.project.data.model.util

fun realClock(): Clock = RealClock
