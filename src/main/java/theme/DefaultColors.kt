package theme

import androidx.compose.ui.graphics.Color

/** The phone's default Compose palette. */
object DefaultColors {
    val Primary = Color(0xFF000000)
    val Secondary = Color(0xFFFFFFFF)
    val dividerColor = Color(0xFFE0E0E0)
    @get:JvmName("getPrimaryText")
    val primary = Color(0xFF000000)
    val black = Color(0xFF000000)
    val accent = Color(0xFF000000)
    // History timeline (My Activity)
    val accentColor = Color(0xFFE4FF3C)
    val fallbackColor = Color(0xFFF2F2F2)
    val screenBackground = Color(0xFFFFFFFF)
    val iconBackground = Color(0xFFF2F2F2)
    val rowBackground = Color(0xFFF7F7F7)
    val completedBorder = Color(0xFFE0E0E0)
    val timeText = Color(0xFF757575)
    val secondaryText = Color(0xFF9E9E9E)
    val backgroundCard = Color(0xFFFFFFFF)
    val backgroundSurface = Color(0xFFF7F7F7)
    val success = Color(0xFF2E7D32)
    val backgroundPrimary = Color(0xFFE0E0E0)
    val track = Color(0xFFE0E0E0)
    val placeholderText = Color(0xFF9E9E9E)
    val buttonText = Color(0xFFFFFFFF)
    val buttonBackground = Color(0xFF000000)
    val buttonBorder = Color(0xFF000000)
    // Community events and the QR check-in
    val TextPrimary = Color(0xFF000000)
    val textSecondary = Color(0xFF757575)
    val content = Color(0xFF000000)
    val background = Color(0xFFFFFFFF)
    val surface = Color(0xFFF5F5F5)
    val warning = Color(0xFFE65100)
    val successBackground = Color(0x9943A047)
    val errorBackground = Color(0x99E53935)
    val idleFrame = Color(0xFFFFFFFF)
    val successFrame = Color(0xFF43A047)
    val secondaryFrame = Color(0xFFE53935)
}
