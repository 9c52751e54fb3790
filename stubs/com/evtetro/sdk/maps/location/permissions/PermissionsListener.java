// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: hears about the location
// permission request (the readable name of the obfuscated interface a).
package com.evtetro.sdk.maps.location.permissions;

public interface PermissionsListener extends a {
}
