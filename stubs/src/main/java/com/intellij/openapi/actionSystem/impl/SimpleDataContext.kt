// Stand-in for the host's API: a data context holding just a project.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project

object SimpleDataContext {
  @JvmStatic
  fun getProjectContext(project: Project): DataContext = object : DataContext {
    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(key: DataKey<T>): T? = if (key == CommonDataKeys.PROJECT) project as T else null
  }
}
