// Stand-in for the host's API: read actions that run off the UI thread and hand their result to the UI thread.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class ReadAction {
  private ReadAction() { }

  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> computation) {
    return new NonBlockingReadAction<>(computation, null, null, null);
  }

  public static NonBlockingReadAction<Void> nonBlocking(Runnable task) {
    return nonBlocking(() -> { task.run(); return null; });
  }

  /** A computation that is skipped once its expiry condition holds; its result goes to the UI-thread consumer. */
  public static final class NonBlockingReadAction<T> {
    private final Callable<? extends T> computation;
    private final BooleanSupplier expired;
    private final ModalityState modality;
    private final Consumer<? super T> uiConsumer;

    private NonBlockingReadAction(Callable<? extends T> computation, BooleanSupplier expired, ModalityState modality, Consumer<? super T> uiConsumer) {
      this.computation = computation;
      this.expired = expired;
      this.modality = modality;
      this.uiConsumer = uiConsumer;
    }

    public NonBlockingReadAction<T> expireWhen(BooleanSupplier condition) {
      return new NonBlockingReadAction<>(computation, condition, modality, uiConsumer);
    }

    /** The stand-in's documents are always committed. */
    public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
      return this;
    }

    public NonBlockingReadAction<T> finishOnUiThread(ModalityState state, Consumer<? super T> consumer) {
      return new NonBlockingReadAction<>(computation, expired, state, consumer);
    }

    public void submit(Executor executor) {
      executor.execute(() -> {
        if (expired != null && expired.getAsBoolean()) return;
        T result;
        try {
          result = computation.call();
        }
        catch (RuntimeException e) {
          throw e;
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
        if (uiConsumer != null && (expired == null || !expired.getAsBoolean())) {
          ApplicationManager.getApplication().invokeLater(() -> uiConsumer.accept(result), modality);
        }
      });
    }
  }
}
