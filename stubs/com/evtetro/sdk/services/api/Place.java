// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one place of a reverse
// geocode reply. Nothing reads its fields, so it declares none.
package com.evtetro.sdk.services.api;

public class Place {
}
