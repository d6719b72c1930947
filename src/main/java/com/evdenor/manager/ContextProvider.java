/*
 * Supplies a map of context values for the requested context type.
 */
package com.evdenor.manager;

import java.util.HashMap;

public interface ContextProvider {
    HashMap collectContextData(PIOContextType contextType);
}
