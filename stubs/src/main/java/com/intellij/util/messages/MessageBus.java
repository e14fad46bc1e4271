// Stand-in for the host's API: the message bus, which hands out the publisher of a topic.
package com.intellij.util.messages;

public interface MessageBus {
  <L> L syncPublisher(Topic<L> topic);
}
