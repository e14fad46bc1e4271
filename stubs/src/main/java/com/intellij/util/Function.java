// Stand-in for the host's API: a function of one value.
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
