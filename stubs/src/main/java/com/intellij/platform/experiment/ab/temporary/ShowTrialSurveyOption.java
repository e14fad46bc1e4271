// Stand-in for the host's API: whether the trial survey experiment is on (no experiment runs here).
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  private ShowTrialSurveyOption() {}

  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}
