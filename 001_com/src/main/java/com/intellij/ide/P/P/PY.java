package com.intellij.ide.P.P;

import com.intellij.ide.P.F;

/** The owner of an entry: gives the entry's text for a context. */
public interface PY {
  String P(F context);
}
