/*
 * Wraps a shared folder user or team as a list row with an optional selection flag. Rows sort with
 * the current user first, then other users, then teams, and each group by display name ignoring
 * case. The copyRow overloads return copies of the same subtype, so callers replace rows rather
 * than change them.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo

/**
 * The id defaults to manageable.key() unless one is passed.
 */
sealed class Row(val manageable: Manageable, val id : String = manageable.key()) : Comparable<Row> {
    data class UserRow(val user: SharedFolderUserVo, val isCurrentUser: Boolean = false, override val selected: Boolean? = null) :
        Row(user)

    data class TeamRow(val team: SharedFolderTeamVo, override val selected: Boolean? = null) : Row(team)

    abstract val selected : Boolean?

    override fun compareTo(other: Row): Int {
        return when {
            // Same subtype: a current-user row wins, otherwise names compare ignoring case, e.g.
            // "bob" sorts before "Carol".
            this.javaClass == other.javaClass -> {
                when {
                    this is UserRow && this.isCurrentUser -> -1
                    other is UserRow && other.isCurrentUser -> 1
                    else -> manageable.displayName().compareTo(other.manageable.displayName(), ignoreCase = true)
                }
            }
            // Mixed subtypes: users sort before teams.
            this is UserRow -> -1
            else -> 1
        }
    }

    /**
     * Because the default is null, calling copyRow() with no argument clears the selection instead
     * of keeping it.
     */
    fun copyRow(selected: Boolean? = null): Row {
        return when (this) {
            is UserRow -> copy(selected = selected)
            is TeamRow -> copy(selected = selected)
        }
    }

    // Keeps this row unchanged when the manageable does not match the row type.
    fun copyRow(manageable: Manageable): Row {
        return when (this) {
            is UserRow -> if (manageable is SharedFolderUserVo) copy(user = manageable) else this
            is TeamRow -> if (manageable is SharedFolderTeamVo) copy(team = manageable) else this
        }
    }
}
