// Stand-in for the host's API: the debugger-specific side of a debug session (process, console, breakpoint handlers, stopping).
package com.intellij.xdebugger;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class XDebugProcess {
  private final XDebugSession mySession;
  private ProcessHandler myProcessHandler;
  private final List<XBreakpointHandler<?>> myBreakpointHandlers = new CopyOnWriteArrayList<>();

  protected XDebugProcess(XDebugSession session) {
    mySession = session;
  }

  public final XDebugSession getSession() {
    return mySession;
  }

  /** Asked for once, on first use, so subclasses may answer from their own fields. */
  public final synchronized ProcessHandler getProcessHandler() {
    if (myProcessHandler == null) {
      myProcessHandler = doGetProcessHandler();
      if (myProcessHandler == null) throw new IllegalStateException("this debug process has no process handler");
    }
    return myProcessHandler;
  }

  protected ProcessHandler doGetProcessHandler() {
    return null;
  }

  public abstract XDebuggerEditorsProvider getEditorsProvider();

  /** The handlers a base process brings along; the default getBreakpointHandlers answers with them. */
  protected final void addBreakpointHandler(XBreakpointHandler<?> handler) {
    myBreakpointHandlers.add(handler);
  }

  public XBreakpointHandler<?>[] getBreakpointHandlers() {
    return myBreakpointHandlers.toArray(new XBreakpointHandler<?>[0]);
  }

  /** The default console: the session's own, showing nothing beyond the process text. */
  public ExecutionConsole createConsole() {
    return new ExecutionConsole() {};
  }

  /** Called by the session once it is set up; the process starts debugging here. */
  public void sessionInitialized() {
  }

  public void stop() {
  }

  public CompletableFuture<Void> stopAsync() {
    return CompletableFuture.runAsync(this::stop);
  }
}
