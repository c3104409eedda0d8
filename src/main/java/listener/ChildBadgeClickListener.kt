/*
 * Single-method callback; info is nullable, as AchievementListItem.badgeInfo is.
 */
package listener

import model.BadgeInfo

// Told when the user taps a badge row of the achievements list.
interface ChildBadgeClickListener {
    fun onBadgeClicked(info: BadgeInfo?)
}
