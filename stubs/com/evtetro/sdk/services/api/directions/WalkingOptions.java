// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: walking options of a
// directions request. Nothing sets or reads any, so it declares none.
package com.evtetro.sdk.services.api.directions;

public class WalkingOptions {
}
