// Stand-in for the host's API: where a component puts its data for actions, by key.
package com.intellij.openapi.actionSystem

interface DataSink {
  fun <T> set(key: DataKey<T>, data: T?)
}
