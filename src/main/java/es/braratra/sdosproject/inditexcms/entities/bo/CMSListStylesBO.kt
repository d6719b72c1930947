/*
 * List layout styles where every field has a default, giving one unordered, disc-bulleted column;
 * spacings are text with a unit, such as "0dp".
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSListStylesBO(
    val numberOfColumns: Int = 1,
    val columnSpacing: String = "0dp",
    val rowSpacing: String = "0dp",
    var listType: ListType = ListType.UNORDERED,
    val bulletType: BulletType = BulletType.DISC,
    val customBullet: CMSCustomBulletBO = CMSCustomBulletBO()
)
