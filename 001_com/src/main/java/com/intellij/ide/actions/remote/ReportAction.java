package com.intellij.ide.actions.remote;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** An action of {@link ProblemReportPresenter}; what it runs is reached through member ids, which are not at hand, so it raises. */
final class ReportAction extends AbstractAction {
  private final ProblemReportPresenter presenter;

  ReportAction(ProblemReportPresenter presenter, String text) {
    super(text);
    this.presenter = presenter;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    throw new IllegalStateException(getClass().getName());
  }
}
