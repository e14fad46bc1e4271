// Stand-in for the host's API: a builder of popups that let the user choose among items.
package com.intellij.openapi.ui.popup;

public interface IPopupChooserBuilder<T> {
}
