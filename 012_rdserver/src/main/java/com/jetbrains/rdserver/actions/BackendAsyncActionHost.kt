package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel

/** Cache key under which an update pass keeps an action's presentation. */
internal const val TOPMOST_CLIENT_PROPERTY = "presentation"

/** Cache key under which an update pass keeps a group's children. */
internal const val CHILDREN_CLIENT_PROPERTY = "children"

/** The backend's host of asynchronous action updates (named by the update log). */
class BackendAsyncActionHost

/** The presentation of a cached group that has none cached yet, asked of the update pass. */
internal suspend fun dumpUpdateSessionCachesFastTrack(
  childrenMap: Map<String, AnAction>,
  group: GroupIdAndChildrenModel,
  updateSession: SuspendingUpdateSession,
): ActionIdAndPresentationModel {
  val action = childrenMap.getValue(group.id)
  return ActionIdAndPresentationModel(group.id, updateSession.presentation(action).toModel(action))
}
