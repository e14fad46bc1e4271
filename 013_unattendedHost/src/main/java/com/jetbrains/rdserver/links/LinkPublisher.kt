package com.jetbrains.rdserver.links

/** Keeps the links a client can join this host by, as the host last published them. */
class LinkPublisher {
  @Volatile
  var publishedLinks: List<String> = emptyList()
    private set

  fun publish(vararg links: String) {
    publishedLinks = links.toList()
  }

  companion object {
    private val instance = LinkPublisher()
    @JvmStatic fun getInstance(): LinkPublisher = instance
  }
}
