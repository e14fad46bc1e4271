// Stand-in for the host's API: protocol models naming a file editor and a status-bar action timestamp.
package com.jetbrains.rd.ide.model

data class RdFileEditorId(val id: String)

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
