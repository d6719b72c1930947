/*
 * Holds one mutable icon string for a custom bullet, empty by default.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSCustomBulletBO(var icon: String = "")
