/*
 * Guards a set of futures using the set itself as the lock: trackFuture adds a future and
 * registers, through h, a callback that removes it, while failAll passes the exception to each
 * member's m and then clears the set.
 */
package service.connection;

import com.google.common.util.concurrent.e_2;
import com.google.common.util.concurrent.f_2;

import java.util.HashSet;

/**
 * Tracks pending request futures so that they can all be failed at once.
 */
public final class FutureTracker implements FutureTrackingCallback {

  public final HashSet<f_2<?>> pendingFutures = new HashSet<>();

  @Override
  public final void trackFuture(final f_2<?> future) {
    synchronized (pendingFutures) {
      pendingFutures.add(future);
    }

    future.h(() -> {
      synchronized (pendingFutures) {
        pendingFutures.remove(future);
      }
    }, e_2.a());
  }

  @Override
  public final void failAll(final Exception e) {
    synchronized (pendingFutures) {
      for (f_2<?> future : pendingFutures) {
        future.m(e);
      }
      pendingFutures.clear();
    }
  }
}
