// Stand-in for the host's API: updates a list component's items in the background.
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
