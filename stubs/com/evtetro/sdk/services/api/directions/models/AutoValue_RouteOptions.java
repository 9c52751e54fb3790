// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the final class under the
// first commit's $AutoValue_RouteOptions, which an AutoValue-Gson extension would have generated
// (with a Gson type adapter the stand-in leaves out). Written by hand: it only hands its arguments on.
package com.evtetro.sdk.services.api.directions.models;

import com.evtetro.sdk.services.api.directions.WalkingOptions;

import java.util.List;

/**
 * Passes its 32 constructor arguments to $AutoValue_RouteOptions in the same order, adding no
 * fields or methods of its own.
 */
final class AutoValue_RouteOptions extends $AutoValue_RouteOptions {
    AutoValue_RouteOptions(
            String baseUrl,
            String deviceID,
            String user,
            String profile,
            String resource,
            List<String> coordinates,
            Boolean alternatives,
            String language,
            String radiuses,
            String bearings,
            Boolean lessVerbose,
            String geometries,
            String overview,
            Boolean steps,
            String annotations,
            String exclude,
            Boolean roundaboutExits,
            Boolean continueStraight,
            Boolean bannerInstructions,
            Boolean skipWaypoints,
            String voiceUnits,
            String accessToken,
            String requestUuid,
            String sessionId,
            String approaches,
            String waypointIndices,
            String waypointNames,
            String waypointTargets,
            WalkingOptions walkingOptions,
            Integer routeType,
            Boolean isSort,
            Boolean routeRefresh) {
        // This order must match the parent constructor exactly, because neighbouring arguments of
        // the same type, such as radiuses and bearings, would swap silently.
        super(
                baseUrl,
                deviceID,
                user,
                profile,
                resource,
                coordinates,
                alternatives,
                language,
                radiuses,
                bearings,
                lessVerbose,
                geometries,
                overview,
                steps,
                annotations,
                exclude,
                roundaboutExits,
                continueStraight,
                bannerInstructions,
                skipWaypoints,
                voiceUnits,
                accessToken,
                requestUuid,
                sessionId,
                approaches,
                waypointIndices,
                waypointNames,
                waypointTargets,
                walkingOptions,
                routeType,
                isSort,
                routeRefresh);
    }
}
