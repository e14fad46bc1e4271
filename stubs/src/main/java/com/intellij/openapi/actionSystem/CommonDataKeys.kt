// Stand-in for the host's API: data keys for the selection of a view.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.vfs.VirtualFile

object CommonDataKeys {
  @JvmField val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<VirtualFile>> = DataKey.create("virtualFileArray")
  @JvmField val PROJECT: DataKey<com.intellij.openapi.project.Project> = DataKey.create("project")
}

object PlatformCoreDataKeys {
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey.create("selectedItems")
}
