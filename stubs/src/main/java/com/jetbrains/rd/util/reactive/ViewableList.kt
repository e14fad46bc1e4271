// Stand-in for the host's API: protocol-library lists that can be watched.
package com.jetbrains.rd.util.reactive

import java.util.concurrent.CopyOnWriteArrayList

interface IViewableList<T : Any> : List<T>

class ViewableList<T : Any>(private val list: MutableList<T> = CopyOnWriteArrayList()) : IViewableList<T>, MutableList<T> by list
