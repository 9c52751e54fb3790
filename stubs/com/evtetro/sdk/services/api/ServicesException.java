// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: thrown when a service
// request cannot be built.
package com.evtetro.sdk.services.api;

public class ServicesException extends RuntimeException {
    public ServicesException(String message) {
        super(message);
    }
}
