package com.intellij.ide.remote.proxy;

/** A proxy that hands calls on to the target it was made for. */
abstract class ProxyBase<T> {
  private final T target;

  ProxyBase(T target) {
    this.target = target;
  }
}
