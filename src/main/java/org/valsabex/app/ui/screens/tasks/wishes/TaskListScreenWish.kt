/*
 * A sealed marker type with no members, implemented here by WipeAttempts.
 */
package org.valsabex.app.ui.screens.tasks.wishes

sealed interface TaskListScreenWish
