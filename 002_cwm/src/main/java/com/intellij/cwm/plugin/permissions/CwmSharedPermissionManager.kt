package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** What a client may do in a shared project: the names of the permissions it was granted. */
interface ClientPermissionModel {
  val grantedPermissions: Set<String>
}

/** The permissions of a shared project's clients. */
interface CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The granted permissions in the sorted form statistics record. */
fun ClientPermissionModel.toStatisticsData(): List<String> = grantedPermissions.sorted()
