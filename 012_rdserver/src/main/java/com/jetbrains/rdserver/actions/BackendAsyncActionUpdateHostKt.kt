/*
 * Turns the cached results of a suspending action update session into models for a remote client:
 * presentations per action id, children per group id, and inline actions taken from presentations.
 * dumpUpdateSessionCaches visits every cache entry and resolves an id for each action. It then
 * computes, concurrently, presentations for groups that had only their children cached. When a
 * target group is given, checkResultForTargetGroup logs errors if the result is empty or lacks the
 * children of its groups.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private val LOG: Logger = Logger.getInstance(BackendAsyncActionHost::class.java)
private val CompositeIdWrapperGroupKey: Key<List<AnAction>> = Key.create<List<AnAction>>(Decode("û¦§­§ª"))


internal suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // The session is cast to ComponentManagerEx to fetch the holder, which issues ids for actions
  // that have neither a provider id nor a merge id.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)

  // Ids that already received a cached presentation, used afterwards to find groups still needing
  // one.
  val presentationSet = HashSet<String>()

  // Group id to the action whose children were cached, read by the fast-track pass and by the
  // target-group check.
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = arrayListOf<ActionIdAndPresentationModel>()
  val childrenResult = arrayListOf<GroupIdAndChildrenModel>()
  val inlineActions = arrayListOf<GroupIdAndChildrenModel>()
  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    // don't update separators
    if (action is Separator) return@visitCaches

    if (action is EmptyAction) return@visitCaches

    if (action is CompositeIdWrapperGroup) return@visitCaches

    // Frontend-only actions get no presentation or children entry in the result.
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches

    // Id order: provider id first, then the merge id, else a dynamic id, so actions sharing a
    // merge id are reported under one id.
    val id = BackendActionIdProvider.getId(action, session)
             ?: (action as? ActionWithMergeId)?.mergeId
             ?: dynamicIdsHolder.getOrCreateId(action)

    when (key) {
      TOPMOST_CLIENT_PROPERTY -> {
        val p = value as Presentation
        val model = p.toModel(action)
        presentationResult.add(ActionIdAndPresentationModel(id, model))
        presentationSet.add(id)

        // Only presentations carrying inline actions add an inline entry; the early return ends
        // just this cache entry.
        val inline = p.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches
        inlineActions.add(GroupIdAndChildrenModel(id, inline.mapNotNull { converter.createModel(it, options) }))
      }
      CHILDREN_CLIENT_PROPERTY -> {
        val list = value as List<AnAction>
        val children = list.mapNotNull { child ->
          // frontend-only children are not sent to the client
          val specification = child as? ActionRemoteBehaviorSpecification
          if (specification?.behavior == ActionRemoteBehavior.FrontendOnly) return@mapNotNull null
          converter.createModel(child, options)
        }
        childrenResult.add(GroupIdAndChildrenModel(id, children))
        // If two actions resolve to the same id, the later one visited replaces the earlier here,
        // while childrenResult keeps both entries.
        childrenMap [id] = action

      }
    }
  }

  // Compute presentations for cached groups that have no cached presentation yet
  coroutineScope {
    // Example: groups A and B have cached children but only A has a cached presentation, so one
    // async job computes B's presentation and it is appended after the cached ones.
    childrenResult
      .filter { !presentationSet.contains(it.id) }
      .map {
        async {
          dumpUpdateSessionCachesFastTrack(childrenMap, it, updateSession)
        }
      }.awaitAll()
      .toCollection(presentationResult)
  }

  targetGroup?.let {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }

  // Order is presentations, children, then inline actions.
  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // Nothing cached at all; the logged id is the wrapper's own id or, failing that, the provider
  // id.
  if (presentations.isEmpty() && children.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(Decode("©ÊÐÏÕµÊÎÎÎµÊÄÇµÈÑÔÅÑÒµ") + targetGroup::class.java.name + Decode("µÏÏÈÆÆÜµ") + id)
    return
  }
  // A CompositeIdWrapperGroup is checked through the actions it wraps; any other target is checked
  // by itself.
  val actions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  // ids of target groups whose children are missing from the result
  val failed = actions.asSequence().filterIsInstance<ActionGroup>().mapNotNull {
    val id = BackendActionIdProvider.getId(it, session) ?: return@mapNotNull null
    // Groups without a provider id are skipped; a group fails when its id has no entry in
    // childrenMap, meaning its children were never cached.
    return@mapNotNull if (childrenMap[id] == null) return@mapNotNull id else null
  }.joinToString(Decode("µÊÉÆÏÔÑÒµÈÑÏÊÝü®Ó´§¤"))
  if (failed.isNotEmpty()) {
    LOG.error(Decode("¤µÍÊÐÐÔ×µÊÊÒ§ÈÌÊÏÔ©Ø") + failed)
  }
}
