/*
 * Contract for registering request futures and failing every registered one.
 */
package service.connection;

import com.google.common.util.concurrent.f_2;

public interface FutureTrackingCallback {
  void trackFuture(f_2<?> future);

  void failAll(final Exception e);
}
