// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a directions request. Its
// value class AutoValue_EvtetroDirections is in the first commit (hence no @AutoValue here); this
// class declares the properties that class implements, the Builder's extra steps the app calls
// (origin, destination, waypoints, Locale language, annotations) and the web call behind the
// licence check of EvtetroService.
package com.evtetro.sdk.services.api.directions;

import com.evtetro.sdk.geojson.Point;
import com.evtetro.sdk.services.api.EvtetroService;
import com.evtetro.sdk.services.api.ServicesException;
import com.evtetro.sdk.services.api.directions.models.DirectionsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Builder collects origin, waypoints and destination, and build() turns them into the
 * coordinates list before autoBuild(); initializeCall then joins that list with semicolons and
 * sends it with ten other values to the web call.
 */
public abstract class EvtetroDirections extends EvtetroService<DirectionsResponse, EvtetroDirections.DirectionsService> {

    public EvtetroDirections() {
        super(DirectionsService.class);
    }

    /** user and baseUrl are preset; the caller sets profile, resource and the points. */
    public static Builder builder() {
        return new AutoValue_EvtetroDirections.Builder()
            .user("evtetro")
            .baseUrl("https://apis.evtetro.com/advancedmaps/v1/");
    }

    @Override
    protected Call<DirectionsResponse> initializeCall() {
        // The path coordinates are joined with ';', so ["77.2,28.6", "77.3,28.7"] becomes
        // "77.2,28.6;77.3,28.7"; Retrofit leaves out any query whose value is null.
        return getLoginService(true).getCall(
            restApiKey(),
            resource(),
            profile(),
            String.join(";", coordinates()),
            alternatives(),
            overview(),
            steps(),
            annotation(),
            language(),
            bannerInstructions(),
            routeRefresh());
    }

    public abstract String user();

    public abstract String profile();

    public abstract String resource();

    public abstract List<String> coordinates();

    @Override
    public abstract String baseUrl();

    public abstract Boolean alternatives();

    public abstract String geometries();

    public abstract String overview();

    public abstract String radius();

    public abstract String bearing();

    public abstract Boolean steps();

    public abstract Boolean lessVerbose();

    public abstract String annotation();

    public abstract String language();

    public abstract String clientAppName();

    public abstract Boolean continueStraight();

    public abstract Boolean bannerInstructions();

    public abstract String exclude();

    public abstract String approaches();

    public abstract String waypointIndices();

    public abstract String waypointNames();

    public abstract String waypointTargets();

    public abstract Boolean usePostMethod();

    public abstract WalkingOptions walkingOptions();

    public abstract String deviceId();

    public abstract Boolean routeRefresh();

    public abstract String sessionId();

    public abstract Boolean isSort();

    public abstract Boolean skipWaypoints();

    public abstract Boolean instructions();

    public abstract Integer routeType();

    public abstract Builder toBuilder();

    /** The web call behind a directions request (the stand-in's own path; it is never sent). */
    public interface DirectionsService {
        @GET("{rest_api_key}/{resource}/{profile}/{coordinates}")
        Call<DirectionsResponse> getCall(@Path("rest_api_key") String restApiKey,
                                                                          @Path("resource") String resource,
                                                                          @Path("profile") String profile,
                                                                          @Path("coordinates") String coordinates,
                                                                          @Query("alternatives") Boolean alternatives,
                                                                          @Query("overview") String overview,
                                                                          @Query("steps") Boolean steps,
                                                                          @Query("annotations") String annotations,
                                                                          @Query("language") String language,
                                                                          @Query("banner_instructions") Boolean bannerInstructions,
                                                                          @Query("routeRefresh") Boolean routeRefresh);
    }

    public abstract static class Builder {
        private Point origin;
        private Point destination;
        private final List<Point> waypoints = new ArrayList<>();

        public abstract Builder user(String user);

        public abstract Builder profile(String profile);

        public abstract Builder resource(String resource);

        public abstract Builder coordinates(List<String> coordinates);

        public abstract Builder baseUrl(String baseUrl);

        public abstract Builder alternatives(Boolean alternatives);

        public abstract Builder geometries(String geometries);

        public abstract Builder overview(String overview);

        public abstract Builder radius(String radius);

        public abstract Builder bearing(String bearing);

        public abstract Builder steps(Boolean steps);

        public abstract Builder lessVerbose(Boolean lessVerbose);

        public abstract Builder annotation(String annotation);

        public abstract Builder language(String language);

        public abstract Builder clientAppName(String clientAppName);

        public abstract Builder continueStraight(Boolean continueStraight);

        public abstract Builder bannerInstructions(Boolean bannerInstructions);

        public abstract Builder exclude(String exclude);

        public abstract Builder approaches(String approaches);

        public abstract Builder waypointIndices(String waypointIndices);

        public abstract Builder waypointNames(String waypointNames);

        public abstract Builder waypointTargets(String waypointTargets);

        public abstract Builder usePostMethod(Boolean usePostMethod);

        public abstract Boolean usePostMethod();

        public abstract Builder walkingOptions(WalkingOptions walkingOptions);

        public abstract WalkingOptions walkingOptions();

        public abstract Builder deviceId(String deviceId);

        public abstract Builder routeRefresh(Boolean routeRefresh);

        public abstract Builder sessionId(String sessionId);

        public abstract Builder isSort(Boolean isSort);

        public abstract Builder skipWaypoints(Boolean skipWaypoints);

        public abstract Builder instructions(Boolean instructions);

        public abstract Builder routeType(Integer routeType);

        public abstract EvtetroDirections autoBuild();

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        public Builder destination(Point destination) {
            this.destination = destination;
            return this;
        }

        /** Waypoints go between origin and destination, in the order added. */
        public Builder addWaypoint(Point waypoint) {
            waypoints.add(waypoint);
            return this;
        }

        public Builder language(Locale language) {
            // Keeps only the language code, so Locale.US gives "en"; a null Locale throws
            // NullPointerException.
            return language(language.getLanguage());
        }

        public Builder annotations(String... annotations) {
            // Joins with commas, so ("distance", "duration") gives "distance,duration", and no
            // arguments give an empty string.
            return annotation(String.join(",", annotations));
        }

        /** Turns origin, waypoints and destination into "lng,lat" coordinates; both ends are required. */
        public EvtetroDirections build() {
            if (origin == null || destination == null) {
                throw new ServicesException("An origin and a destination are required");
            }
            List<String> coordinates = new ArrayList<>();
            // The order is origin, then each waypoint as added, then destination, so one waypoint
            // gives three entries.
            coordinates.add(lngLat(origin));
            for (Point waypoint : waypoints) coordinates.add(lngLat(waypoint));
            coordinates.add(lngLat(destination));
            // Overwrites any list passed to coordinates() earlier, so the points set through
            // origin, addWaypoint and destination always win.
            coordinates(coordinates);
            return autoBuild();
        }

        private static String lngLat(Point point) {
            return point.longitude() + "," + point.latitude();
        }
    }
}
