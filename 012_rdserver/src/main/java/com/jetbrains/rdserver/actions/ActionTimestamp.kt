package com.jetbrains.rdserver.actions

/** Names a kind of action timestamp; [name] is the data key the timestamp's data is asked for under. */
data class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String)

/** Data a client's action refers to, found on the backend from the protocol [model] the client sent. */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  /** The backend object the model stands for, or null when it is gone. */
  abstract val data: Any?
}
