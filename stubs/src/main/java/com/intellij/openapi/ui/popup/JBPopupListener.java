// Stand-in for the host's API: a listener of a popup's life.
package com.intellij.openapi.ui.popup;

public interface JBPopupListener {
}
