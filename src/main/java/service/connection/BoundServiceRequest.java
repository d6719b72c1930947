/*
 * Base for requests tied to one service: it rejects a null ServiceKey when constructed and returns
 * it from a final getServiceKey.
 */
package service.connection;

import androidx.annotation.NonNull;

import java.util.Objects;

public abstract class BoundServiceRequest implements ServiceRequest {

  @NonNull public final ServiceKey serviceKey;

  public BoundServiceRequest(@NonNull final ServiceKey serviceKey) {
    this.serviceKey = Objects.requireNonNull(serviceKey);
  }

  @NonNull
  @Override
  public final ServiceKey getServiceKey() {
    return serviceKey;
  }

}
