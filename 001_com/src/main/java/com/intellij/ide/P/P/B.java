package com.intellij.ide.P.P;

import com.intellij.openapi.ui.DialogWrapper;

/** The dialog an entry is shown in (its members are reached only through member ids). */
public abstract class B extends DialogWrapper {
  protected B(boolean canBeParent) {
    super(canBeParent);
  }
}
