package service.connection;

import es.braratra.android.project.commonwearable.util.HealthServicesManager$exerciseUpdateFlow$1$a;

/**
 * Key used with {@code Map<IdentityKey, ...>} that will reference compare the wrapped objects,
 * avoiding a case where keys have equivalence, yet represent different instances.
 *
 * <p>For example, consider the case where two listeners X and Y are both added to a listener map
 * which maps listeners to requests. If Y overrides the equals method to return true if X.equals(Y),
 * then removing listener Y would accidentally also remove X!
 */
public final class IdentityKey {

  public final Object wrapped;

  public IdentityKey(HealthServicesManager$exerciseUpdateFlow$1$a wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public boolean equals(Object obj) {
    // Reference equality; wrapped objects that are equal() but distinct stay separate keys.
    return obj instanceof IdentityKey && wrapped == ((IdentityKey) obj).wrapped;
  }

  @Override
  public int hashCode() {
    // identityHashCode agrees with the == check above, whatever the wrapped object's own hashCode.
    return System.identityHashCode(wrapped);
  }

  @Override
  public String toString() {
    // A null wrapped object prints as "null".
    return String.valueOf(wrapped);
  }
}
