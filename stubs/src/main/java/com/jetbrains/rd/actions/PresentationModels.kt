// Stand-in for the host's API: an action's presentation as a protocol model.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.ActionPresentationModel

fun Presentation.toModel(action: AnAction): ActionPresentationModel = ActionPresentationModel(action.javaClass.name)
