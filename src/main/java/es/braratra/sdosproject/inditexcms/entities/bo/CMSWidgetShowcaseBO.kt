/*
 * An image widget extended with linked products, a marker icon size and a custom marker icon, all
 * null until set.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetShowcaseBO internal constructor(
  type: String?,
  internalId: String?,
  name: String?
) : CMSWidgetImageBO(type, internalId, name) {

  var linkedProducts: List<CMSLinkedProductBO>? = null

  var markerIconSize: CMSMarkerIconSizeBO? = null

  var customMarkerIcon: CMSImageBO? = null
}
