/*
 * True only when both values are non-null and equal, so two nulls compare unequal.
 */
@file:JvmName("ObjectUtils")

package es.braratra.sdosproject.inditexcms.util

fun equalsNN(something: Any?, someOtherThing: Any?): Boolean = something != null && something == someOtherThing
