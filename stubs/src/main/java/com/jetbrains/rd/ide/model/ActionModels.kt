// Stand-in for the host's protocol model: actions, their presentations and group children.
package com.jetbrains.rd.ide.model

class ActionModel(val id: String)

class ActionPresentationModel(val actionClass: String)

class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)

class GroupIdAndChildrenModel(val id: String, val children: List<ActionModel>)
