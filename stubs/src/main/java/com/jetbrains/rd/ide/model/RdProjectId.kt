// Stand-in for the host's API: a project's id in the protocol model.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
