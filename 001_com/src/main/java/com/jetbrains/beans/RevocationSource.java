package com.jetbrains.beans;

/** A holder of one value; its other members are reached through member ids. */
public class RevocationSource<T> {
  private T value;

  public RevocationSource(int keyHigh, T value, short keyMid, char keyLow) {
    this.value = value;
  }
}
