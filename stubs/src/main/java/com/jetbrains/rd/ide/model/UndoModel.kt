// Stand-in for the host's API: the protocol model of patches (commands and their undo steps) sent to a client.
package com.jetbrains.rd.ide.model

/** A file known to both ends. */
data class RdFileId(val id: Int)

/** What a command's edits are merged by when undone. */
abstract class RdCmdGroupId
class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
data class RdStringGroupId(val id: String) : RdCmdGroupId()
data class RdIntGroupId(val id: Int) : RdCmdGroupId()
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

/** One step of a patch. */
abstract class RdPatchItem

abstract class RdPatchCmdDescriptor

data class RdPatchCmdDescriptorStart(val commandName: String, val groupId: RdCmdGroupId?, val projectId: String) : RdPatchCmdDescriptor()
data class RdPatchCmdDescriptorUpdate(val commandName: String, val groupId: RdCmdGroupId?, val projectId: String) : RdPatchCmdDescriptor()
data class RdPatchCmdDescriptorFinish(val projectId: String) : RdPatchCmdDescriptor()
data class RdPatchUndoableActionUpdate(val type: String, val affectedFiles: List<RdFileId>?, val isGlobal: Boolean, val projectId: String) : RdPatchCmdDescriptor()

/** A command step of a patch. */
data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()
