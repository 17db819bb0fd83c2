/*
 * Describes everything a task card displays. Each subclass fixes its own TaskStatus in the base
 * constructor, so the status always matches the subtype.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

/**
 * The base parameters default to empty strings and a collapsed card, and Completed relies on these
 * defaults for the fields it leaves out.
 */
sealed class TaskCardState(
    open val startIconState: TaskCardStartIconState,
    open val title: String,
    val status: TaskStatus,
    open val description: String = "",
    open val actionButton: String = "",
    open val negativeActionButton: String = "",
    open val expanded: Boolean = false
) {
    data class Todo(
        override val startIconState: TaskCardStartIconState,
        override val title: String,
        override val description: String,
        override val actionButton: String,
        override val negativeActionButton: String,
        override val expanded: Boolean
    ) : TaskCardState(
        startIconState = startIconState,
        title = title,
        status = TaskStatus.Todo,
        description = description,
        actionButton = actionButton,
        negativeActionButton = negativeActionButton,
        expanded = expanded,
    )

    /**
     * The arguments are passed by position, so the third one must stay the status.
     */
    data class Completed(
        override val startIconState: TaskCardStartIconState,
        override val title: String
    ) : TaskCardState(startIconState, title, TaskStatus.Completed)

    /**
     * Ignored keeps the description, the action label and the expansion flag, but its negative
     * button label stays empty.
     */
    data class Ignored(
        override val startIconState: TaskCardStartIconState,
        override val title: String,
        override val description: String,
        override val actionButton: String,
        override val expanded: Boolean
    ) : TaskCardState(
        startIconState = startIconState,
        title = title,
        status = TaskStatus.Ignored,
        description = description,
        actionButton = actionButton,
        expanded = expanded
    )
}
