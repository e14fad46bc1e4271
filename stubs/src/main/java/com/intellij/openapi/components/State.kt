// Stand-in for the host's API: names the persisted state of a component.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
annotation class State(val name: String)
