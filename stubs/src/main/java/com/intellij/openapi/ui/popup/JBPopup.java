// Stand-in for the host's API: a popup.
package com.intellij.openapi.ui.popup;

public interface JBPopup {
}
