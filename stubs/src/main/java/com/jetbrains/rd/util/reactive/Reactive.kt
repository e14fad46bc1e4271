// Stand-in for the host's API: protocol-library properties and maps that hold values and tell their listeners.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CopyOnWriteArrayList

interface IPropertyView<out T> {
  val value: T
  /** Calls [handler] with the current value and then with every new one while [lifetime] is alive. */
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

/** Something that calls its listeners with each new value. */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

open class Property<T>(initial: T) : IProperty<T> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  /** The changes of the value only (no call with the current value). */
  val change: ISource<T> = object : ISource<T> {
    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
      if (!lifetime.isAlive) return
      listeners.add(handler)
      lifetime.onTermination { listeners.remove(handler) }
    }
  }
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      listeners.forEach { it(newValue) }
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
    handler(value)
  }
}

interface IOptPropertyView<T : Any> {
  val valueOrNull: T?
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}

/** A property that may hold no value yet. */
open class OptProperty<T : Any>(initial: T? = null) : IOptProperty<T> {
  private val property = Property<T?>(initial)
  override val valueOrNull: T? get() = property.value
  override fun set(newValue: T) { property.value = newValue }
  fun adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = property.advise(lifetime) { if (it != null) handler(it) }

  /** Calls [handler] with the value, once there is one, and with every new one while [lifetime] is alive. */
  fun advise(lifetime: Lifetime, handler: (T) -> Unit) = adviseNotNull(lifetime, handler)
}

interface IViewableMap<K : Any, V : Any> : MutableMap<K, V> {
  /** Calls [handler] for every entry present now and added later, with a lifetime that ends when the entry goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

  /** As [view], with each entry's key and value apart. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
    view(lifetime) { entryLifetime: Lifetime, entry: Map.Entry<K, V> -> handler(entryLifetime, entry.key, entry.value) }
}

class ViewableMap<K : Any, V : Any>(private val map: MutableMap<K, V> = LinkedHashMap()) : IViewableMap<K, V>, MutableMap<K, V> by map {
  private val viewers = CopyOnWriteArrayList<Pair<Lifetime, (Lifetime, Map.Entry<K, V>) -> Unit>>()
  private val entryLifetimes = HashMap<K, MutableList<LifetimeDefinition>>()

  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    val viewer = lifetime to handler
    viewers.add(viewer)
    lifetime.onTermination { viewers.remove(viewer) }
    map.entries.toList().forEach { show(viewer, it.key, it.value) }
  }

  /** Calls [handler] with Add for every entry present and added, and with Remove when it goes, while [lifetime] is alive. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = view(lifetime) { entryLifetime, entry ->
    handler(AddRemove.Add, entry.key, entry.value)
    entryLifetime.onTermination { if (lifetime.isAlive) handler(AddRemove.Remove, entry.key, entry.value) }
  }

  private fun show(viewer: Pair<Lifetime, (Lifetime, Map.Entry<K, V>) -> Unit>, key: K, value: V) {
    val entryLifetime = viewer.first.createNested()
    entryLifetimes.getOrPut(key) { ArrayList() }.add(entryLifetime)
    viewer.second(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value))
  }

  private fun endEntry(key: K) {
    entryLifetimes.remove(key)?.asReversed()?.forEach { it.terminate() }
  }

  override fun put(key: K, value: V): V? {
    val old = map[key]
    if (old == value) return old
    if (old != null) endEntry(key)
    map[key] = value
    viewers.forEach { show(it, key, value) }
    return old
  }

  override fun putAll(from: Map<out K, V>) = from.forEach { (k, v) -> put(k, v) }

  override fun remove(key: K): V? {
    if (!map.containsKey(key)) return null
    endEntry(key)
    return map.remove(key)
  }

  override fun clear() = map.keys.toList().forEach { remove(it) }

  override fun toString(): String = map.toString()
}

/** Keeps [target] holding this map's entries, each transformed by [transform]. */
fun <K : Any, V : Any, V2 : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, V2>, transform: (V) -> V2) {
  view(lifetime) { entryLifetime, entry ->
    target[entry.key] = transform(entry.value)
    entryLifetime.onTermination { target.remove(entry.key) }
  }
}

/** Keeps [target] holding this property's value. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<in T>) {
  advise(lifetime) { target.value = it }
}

fun <T : Any> IPropertyView<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) =
  advise(lifetime) { if (it != null) handler(it) }

/** A value that may be absent (the previous value of a property before its first one). */
sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}

/** Calls [handler] with the previous value (none at first) and the current one, for the current and every new value. */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) {
    handler(prev, it)
    prev = Maybe.Just(it)
  }
}

/** Calls [handler] each time the property becomes true (and at once if it is true now). */
fun IPropertyView<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) {
  advise(lifetime) { if (it) handler(lifetime) }
}

interface IViewableList<T : Any> : List<T>

/** A list that tells its listeners of every element added and removed. */
class ViewableList<T : Any>(private val list: MutableList<T> = ArrayList()) : IViewableList<T>, MutableList<T> by list {
  enum class Kind { ADD, REMOVE }
  data class Event<T>(val kind: Kind, val index: Int, val value: T)

  private val listeners = CopyOnWriteArrayList<(Event<T>) -> Unit>()

  /** Calls [handler] with an ADD event for every element present now, then with every change while [lifetime] is alive. */
  fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
    list.toList().forEachIndexed { i, v -> handler(Event(Kind.ADD, i, v)) }
  }

  private fun fire(kind: Kind, index: Int, value: T) = listeners.forEach { it(Event(kind, index, value)) }

  override fun add(element: T): Boolean {
    list.add(element)
    fire(Kind.ADD, list.size - 1, element)
    return true
  }

  override fun add(index: Int, element: T) {
    list.add(index, element)
    fire(Kind.ADD, index, element)
  }

  override fun addAll(elements: Collection<T>): Boolean {
    elements.forEach { add(it) }
    return elements.isNotEmpty()
  }

  override fun removeAt(index: Int): T = list.removeAt(index).also { fire(Kind.REMOVE, index, it) }

  override fun remove(element: T): Boolean {
    val index = list.indexOf(element)
    if (index < 0) return false
    removeAt(index)
    return true
  }

  override fun clear() {
    while (list.isNotEmpty()) removeAt(list.size - 1)
  }

  override fun toString(): String = list.toString()
}

/** Calls [handler] for each non-null value with a lifetime that ends when the value changes or [lifetime] ends. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { value ->
    current?.terminate()
    current = null
    if (value != null) handler(lifetime.createNested().also { current = it }, value)
  }
}
