// Stand-in for the host's API: an action.
package com.intellij.openapi.actionSystem

abstract class AnAction
