// Stand-in for the host's API: where an action runs in a split (frontend/backend) IDE.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly }
