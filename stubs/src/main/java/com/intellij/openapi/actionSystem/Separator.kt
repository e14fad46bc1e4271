// Stand-in for the host's API: a separator between actions.
package com.intellij.openapi.actionSystem

class Separator : AnAction()
