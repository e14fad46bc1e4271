// Stand-in for the host's API: an action that frontend and backend know under one shared id.
package com.intellij.openapi.actionSystem.remoting

interface ActionWithMergeId {
  val mergeId: String
}
