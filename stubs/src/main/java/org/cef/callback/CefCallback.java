// Stand-in for the host's embedded-browser API: the browser's callback that a resource handler signals.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
