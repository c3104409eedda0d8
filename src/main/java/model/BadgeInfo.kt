package model

// One achievement badge: its texts, the three images of its states and the progress (0-100) made.
class BadgeInfo(
    val name: String? = null,
    val description: String? = null,
    val outlineUrl: String? = null,
    val colouredUrl: String? = null,
    val grayscaleUrl: String? = null,
    val progress: Int? = null
)
