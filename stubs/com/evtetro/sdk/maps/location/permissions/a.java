// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the location-permission
// listener under its obfuscated name, as SourceMapActivity implements it. PermissionsListener is the
// same interface under its readable name.
package com.evtetro.sdk.maps.location.permissions;

import java.util.List;

public interface a {
    void onExplanationNeeded(List<String> permissionsToExplain);

    void onPermissionResult(boolean granted);
}
