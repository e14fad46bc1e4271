package com.intellij.ide.actions.remote;

/** The flow guard {@link ProblemReportPresenter} checks: on the normal path it is set. */
final class FlowState {
  private static final int[] STATE = new int[0];

  private FlowState() {}

  static int[] get() {
    return STATE;
  }
}
