/*
 * Lists the three states a task can take: to do, ignored or completed.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

enum class TaskStatus { Todo, Ignored, Completed }
