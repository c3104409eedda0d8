package model

// One row of the achievements list: a category header (isCategory, category) or a badge.
class AchievementListItem(
    val isCategory: Boolean,
    val category: String? = null,
    val badgeInfo: BadgeInfo? = null
)
