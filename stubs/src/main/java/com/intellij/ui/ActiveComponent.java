// Stand-in for the host's API: a component that can be shown as active or inactive.
package com.intellij.ui;

public interface ActiveComponent {
}
