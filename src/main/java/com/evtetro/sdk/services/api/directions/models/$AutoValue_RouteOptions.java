/*
 * Stores the options of a route request as final fields, exposes each through an accessor that
 * overrides RouteOptions, and defines value equality, hashing and a text form over all of them.
 * Six fields must be non-null: baseUrl, user, profile, resource, coordinates and geometries. The
 * constructor throws NullPointerException for any of these, and the nested Builder enforces the
 * same rule in their setters and again in build(). A Builder starts empty or from an existing
 * RouteOptions (toBuilder() passes this instance), collects values through chained setters, and
 * build() checks the required six before passing every field to AutoValue_RouteOptions. The
 * constructor, equals, hashCode, toString, the Builder's fields, its copy constructor and build()
 * all follow one field order, so adding a field means touching each of them.
 */
package com.evtetro.sdk.services.api.directions.models;

import com.google.gson.annotations.SerializedName;
import com.evtetro.sdk.services.api.directions.WalkingOptions;

import java.util.List;

/**
 * Declared abstract, so instances come only from a subclass such as the one build() creates; every
 * accessor here just returns the matching final field.
 */
public abstract class $AutoValue_RouteOptions extends RouteOptions {

  /**
   * Required: the constructor rejects null, so equals and hashCode call methods on it without a
   * null check.
   */
  public final String baseUrl;

  /**
   * Optional and may be null; in equals null matches only null, and in hashCode it contributes 0.
   */
  public final String deviceID;

  public final String user;

  public final String profile;

  public final String resource;

  /**
   * Required. The list reference is stored as passed, not copied, so later changes to that list by
   * the caller also change what equals, hashCode and toString see.
   */
  public final List<String> coordinates;

  public final Boolean alternatives;

  public final String language;

  public final String radiuses;

  public final String bearings;

  public final Boolean lessVerbose;

  public final String geometries;

  public final String overview;

  public final Boolean steps;

  public final String annotations;

  public final String exclude;

  public final Boolean roundaboutExits;

  public final Boolean continueStraight;

  public final Boolean bannerInstructions;

  public final Boolean skipWaypoints;

  public final String voiceUnits;

  public final String accessToken;

  public final String requestUuid;

  public final String sessionId;

  public final String approaches;

  public final String waypointIndices;

  public final String waypointNames;

  public final String waypointTargets;

  /**
   * Compared through WalkingOptions.equals and hashed through its hashCode, so those two methods
   * decide how this field takes part in value equality.
   */
  public final WalkingOptions walkingOptions;

  /**
   * Boxed Integer compared with equals, not ==, so values outside the small cached range still
   * compare by value; null means no value was given.
   */
  public final Integer routeType;

  public final Boolean isSort;

  public final Boolean routeRefresh;

  /**
   * Arguments come in field order, and each required one is checked just before it is assigned.
   * The first null in the order baseUrl, user, profile, resource, coordinates, geometries decides
   * the message; for example, a null user together with a null profile gives "Null user".
   */
  public $AutoValue_RouteOptions(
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
    if (baseUrl == null) {
      throw new NullPointerException("Null baseUrl");
    }
    this.baseUrl = baseUrl;
    this.deviceID = deviceID;
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
    if (profile == null) {
      throw new NullPointerException("Null profile");
    }
    this.profile = profile;
    if (resource == null) {
      throw new NullPointerException("Null resource");
    }
    this.resource = resource;
    if (coordinates == null) {
      throw new NullPointerException("Null coordinates");
    }
    this.coordinates = coordinates;
    // From here on only geometries is checked; every other argument, null included, is stored as
    // given.
    this.alternatives = alternatives;
    this.language = language;
    this.radiuses = radiuses;
    this.bearings = bearings;
    this.lessVerbose = lessVerbose;
    if (geometries == null) {
      throw new NullPointerException("Null geometries");
    }
    this.geometries = geometries;
    this.overview = overview;
    this.steps = steps;
    this.annotations = annotations;
    this.exclude = exclude;
    this.roundaboutExits = roundaboutExits;
    this.continueStraight = continueStraight;
    this.bannerInstructions = bannerInstructions;
    this.skipWaypoints = skipWaypoints;
    this.voiceUnits = voiceUnits;
    this.accessToken = accessToken;
    this.requestUuid = requestUuid;
    this.sessionId = sessionId;
    this.approaches = approaches;
    this.waypointIndices = waypointIndices;
    this.waypointNames = waypointNames;
    this.waypointTargets = waypointTargets;
    this.walkingOptions = walkingOptions;
    this.routeType = routeType;
    this.isSort = isSort;
    this.routeRefresh = routeRefresh;
  }

  /**
   * This and several other accessors carry SerializedName with a key different from the accessor
   * name, here access_token, so the serialized form uses that key.
   */
  @SerializedName("access_token")
  @Override
  public String accessToken() {
    return accessToken;
  }

  @Override
  public Boolean alternatives() {
    return alternatives;
  }

  @Override
  public String annotations() {
    return annotations;
  }

  @Override
  public String approaches() {
    return approaches;
  }

  @SerializedName("banner_instructions")
  @Override
  public Boolean bannerInstructions() {
    return bannerInstructions;
  }

  /**
   * Never null, because the constructor rejects a null baseUrl.
   */
  @Override
  public String baseUrl() {
    return baseUrl;
  }

  @Override
  public String bearings() {
    return bearings;
  }

  @SerializedName("continueStraight")
  @Override
  public Boolean continueStraight() {
    return continueStraight;
  }

  /**
   * Returns the stored list itself, so a caller that changes its contents also changes this
   * instance's value.
   */
  @Override
  public List<String> coordinates() {
    return coordinates;
  }

  @Override
  public String deviceID() {
    return deviceID;
  }

  /**
   * Accepts any RouteOptions, not only this class, and reads the other side through its accessors,
   * so two implementations holding the same values compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RouteOptions) {
      RouteOptions that = (RouteOptions) o;
      // Required fields use a direct equals call because the constructor guarantees they are
      // non-null here. Nullable fields use the null-check ternary, so two nulls match and a null
      // never matches a value. Checks run in field order and stop at the first difference.
      return this.baseUrl.equals(that.baseUrl())
          && (this.deviceID == null ? that.deviceID() == null : this.deviceID.equals(that.deviceID()))
          && this.user.equals(that.user())
          && this.profile.equals(that.profile())
          && this.resource.equals(that.resource())
          && this.coordinates.equals(that.coordinates())
          && (this.alternatives == null ? that.alternatives() == null : this.alternatives.equals(that.alternatives()))
          && (this.language == null ? that.language() == null : this.language.equals(that.language()))
          && (this.radiuses == null ? that.radiuses() == null : this.radiuses.equals(that.radiuses()))
          && (this.bearings == null ? that.bearings() == null : this.bearings.equals(that.bearings()))
          && (this.lessVerbose == null ? that.lessVerbose() == null : this.lessVerbose.equals(that.lessVerbose()))
          && this.geometries.equals(that.geometries())
          && (this.overview == null ? that.overview() == null : this.overview.equals(that.overview()))
          && (this.steps == null ? that.steps() == null : this.steps.equals(that.steps()))
          && (this.annotations == null ? that.annotations() == null : this.annotations.equals(that.annotations()))
          && (this.exclude == null ? that.exclude() == null : this.exclude.equals(that.exclude()))
          && (this.roundaboutExits == null ? that.roundaboutExits() == null : this.roundaboutExits.equals(that.roundaboutExits()))
          && (this.continueStraight == null ? that.continueStraight() == null : this.continueStraight.equals(that.continueStraight()))
          && (this.bannerInstructions == null ? that.bannerInstructions() == null : this.bannerInstructions.equals(that.bannerInstructions()))
          && (this.skipWaypoints == null ? that.skipWaypoints() == null : this.skipWaypoints.equals(that.skipWaypoints()))
          && (this.voiceUnits == null ? that.voiceUnits() == null : this.voiceUnits.equals(that.voiceUnits()))
          && (this.accessToken == null ? that.accessToken() == null : this.accessToken.equals(that.accessToken()))
          && (this.requestUuid == null ? that.requestUuid() == null : this.requestUuid.equals(that.requestUuid()))
          && (this.sessionId == null ? that.sessionId() == null : this.sessionId.equals(that.sessionId()))
          && (this.approaches == null ? that.approaches() == null : this.approaches.equals(that.approaches()))
          && (this.waypointIndices == null ? that.waypointIndices() == null : this.waypointIndices.equals(that.waypointIndices()))
          && (this.waypointNames == null ? that.waypointNames() == null : this.waypointNames.equals(that.waypointNames()))
          && (this.waypointTargets == null ? that.waypointTargets() == null : this.waypointTargets.equals(that.waypointTargets()))
          && (this.walkingOptions == null ? that.walkingOptions() == null : this.walkingOptions.equals(that.walkingOptions()))
          && (this.routeType == null ? that.routeType() == null : this.routeType.equals(that.routeType()))
          && (this.isSort == null ? that.isSort() == null : this.isSort.equals(that.isSort()))
          && (this.routeRefresh == null ? that.routeRefresh() == null : this.routeRefresh.equals(that.routeRefresh()));
    }
    // Reached for null and for any object that is not a RouteOptions.
    return false;
  }

  @Override
  public String exclude() {
    return exclude;
  }

  @Override
  public String geometries() {
    return geometries;
  }

  /**
   * Mixes in every field that equals compares, in the same order, so equal objects always give
   * equal hashes.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each step multiplies by 1000003 and then XORs in one field's hash, with int overflow
    // wrapping silently. For example, starting from 1 the first multiply gives 1000003, and if
    // baseUrl hashed to 3 then 1000003 ^ 3 = 1000000.
    h$ ^= baseUrl.hashCode();
    h$ *= 1000003;
    // A null optional field adds 0, but the multiply before it still runs, so the following fields
    // keep their distinct positions in the mix.
    h$ ^= (deviceID == null) ? 0 : deviceID.hashCode();
    h$ *= 1000003;
    h$ ^= user.hashCode();
    h$ *= 1000003;
    h$ ^= profile.hashCode();
    h$ *= 1000003;
    h$ ^= resource.hashCode();
    h$ *= 1000003;
    h$ ^= coordinates.hashCode();
    h$ *= 1000003;
    h$ ^= (alternatives == null) ? 0 : alternatives.hashCode();
    h$ *= 1000003;
    h$ ^= (language == null) ? 0 : language.hashCode();
    h$ *= 1000003;
    h$ ^= (radiuses == null) ? 0 : radiuses.hashCode();
    h$ *= 1000003;
    h$ ^= (bearings == null) ? 0 : bearings.hashCode();
    h$ *= 1000003;
    h$ ^= (lessVerbose == null) ? 0 : lessVerbose.hashCode();
    h$ *= 1000003;
    h$ ^= geometries.hashCode();
    h$ *= 1000003;
    h$ ^= (overview == null) ? 0 : overview.hashCode();
    h$ *= 1000003;
    h$ ^= (steps == null) ? 0 : steps.hashCode();
    h$ *= 1000003;
    h$ ^= (annotations == null) ? 0 : annotations.hashCode();
    h$ *= 1000003;
    h$ ^= (exclude == null) ? 0 : exclude.hashCode();
    h$ *= 1000003;
    h$ ^= (roundaboutExits == null) ? 0 : roundaboutExits.hashCode();
    h$ *= 1000003;
    h$ ^= (continueStraight == null) ? 0 : continueStraight.hashCode();
    h$ *= 1000003;
    h$ ^= (bannerInstructions == null) ? 0 : bannerInstructions.hashCode();
    h$ *= 1000003;
    h$ ^= (skipWaypoints == null) ? 0 : skipWaypoints.hashCode();
    h$ *= 1000003;
    h$ ^= (voiceUnits == null) ? 0 : voiceUnits.hashCode();
    h$ *= 1000003;
    h$ ^= (accessToken == null) ? 0 : accessToken.hashCode();
    h$ *= 1000003;
    h$ ^= (requestUuid == null) ? 0 : requestUuid.hashCode();
    h$ *= 1000003;
    h$ ^= (sessionId == null) ? 0 : sessionId.hashCode();
    h$ *= 1000003;
    h$ ^= (approaches == null) ? 0 : approaches.hashCode();
    h$ *= 1000003;
    h$ ^= (waypointIndices == null) ? 0 : waypointIndices.hashCode();
    h$ *= 1000003;
    h$ ^= (waypointNames == null) ? 0 : waypointNames.hashCode();
    h$ *= 1000003;
    h$ ^= (waypointTargets == null) ? 0 : waypointTargets.hashCode();
    h$ *= 1000003;
    h$ ^= (walkingOptions == null) ? 0 : walkingOptions.hashCode();
    h$ *= 1000003;
    h$ ^= (routeType == null) ? 0 : routeType.hashCode();
    h$ *= 1000003;
    h$ ^= (isSort == null) ? 0 : isSort.hashCode();
    h$ *= 1000003;
    h$ ^= (routeRefresh == null) ? 0 : routeRefresh.hashCode();
    return h$;
  }

  /**
   * Returns the boxed value, which may be null, so unboxing it directly in a condition would throw
   * NullPointerException; the same holds for the other Boolean and Integer accessors.
   */
  @Override
  public Boolean isSort() {
    return isSort;
  }

  @Override
  public String language() {
    return language;
  }

  @SerializedName("lessverbose")
  @Override
  public Boolean lessVerbose() {
    return lessVerbose;
  }

  @Override
  public String overview() {
    return overview;
  }

  @Override
  public String profile() {
    return profile;
  }

  @Override
  public String radiuses() {
    return radiuses;
  }

  /**
   * The serialized key uuid differs from the accessor name requestUuid; waypointIndices likewise
   * maps to the key waypoints.
   */
  @SerializedName("uuid")
  @Override
  public String requestUuid() {
    return requestUuid;
  }

  @Override
  public String resource() {
    return resource;
  }

  @SerializedName("roundabout_exits")
  @Override
  public Boolean roundaboutExits() {
    return roundaboutExits;
  }

  @Override
  public Boolean routeRefresh() {
    return routeRefresh;
  }

  @Override
  public Integer routeType() {
    return routeType;
  }

  @SerializedName("sessionId")
  @Override
  public String sessionId() {
    return sessionId;
  }

  @SerializedName("skip_waypoints")
  @Override
  public Boolean skipWaypoints() {
    return skipWaypoints;
  }

  @Override
  public Boolean steps() {
    return steps;
  }

  /**
   * The new builder holds copies of every field, so its setters change only the builder and not
   * this instance; the coordinates list itself is still shared.
   */
  @Override
  public RouteOptions.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Prints every field in constructor order, shows a null value as "null", and prints the list
   * through its own toString.
   */
  @Override
  public String toString() {
    return "RouteOptions{"
         + "baseUrl=" + baseUrl + ", "
         + "deviceID=" + deviceID + ", "
         + "user=" + user + ", "
         + "profile=" + profile + ", "
         + "resource=" + resource + ", "
         + "coordinates=" + coordinates + ", "
         + "alternatives=" + alternatives + ", "
         + "language=" + language + ", "
         + "radiuses=" + radiuses + ", "
         + "bearings=" + bearings + ", "
         + "lessVerbose=" + lessVerbose + ", "
         + "geometries=" + geometries + ", "
         + "overview=" + overview + ", "
         + "steps=" + steps + ", "
         + "annotations=" + annotations + ", "
         + "exclude=" + exclude + ", "
         + "roundaboutExits=" + roundaboutExits + ", "
         + "continueStraight=" + continueStraight + ", "
         + "bannerInstructions=" + bannerInstructions + ", "
         + "skipWaypoints=" + skipWaypoints + ", "
         + "voiceUnits=" + voiceUnits + ", "
         + "accessToken=" + accessToken + ", "
         + "requestUuid=" + requestUuid + ", "
         + "sessionId=" + sessionId + ", "
         + "approaches=" + approaches + ", "
         + "waypointIndices=" + waypointIndices + ", "
         + "waypointNames=" + waypointNames + ", "
         + "waypointTargets=" + waypointTargets + ", "
         + "walkingOptions=" + walkingOptions + ", "
         + "routeType=" + routeType + ", "
         + "isSort=" + isSort + ", "
         + "routeRefresh=" + routeRefresh
        + "}";
  }

  @Override
  public String user() {
    return user;
  }

  @SerializedName("voice_units")
  @Override
  public String voiceUnits() {
    return voiceUnits;
  }

  @Override
  public WalkingOptions walkingOptions() {
    return walkingOptions;
  }

  @SerializedName("waypoints")
  @Override
  public String waypointIndices() {
    return waypointIndices;
  }

  @SerializedName("waypoint_names")
  @Override
  public String waypointNames() {
    return waypointNames;
  }

  @SerializedName("waypoint_targets")
  @Override
  public String waypointTargets() {
    return waypointTargets;
  }

  /**
   * Holds each option as a mutable public field. Setters return this, typed as
   * RouteOptions.Builder, so calls can be chained, and build() turns the collected values into a
   * RouteOptions.
   */
  public static class Builder extends RouteOptions.Builder {
    /**
     * Public fields can be assigned directly without the setters' null checks, which is why
     * build() tests the required fields again.
     */
    public String baseUrl;
    public String deviceID;
    public String user;
    public String profile;
    public String resource;
    public List<String> coordinates;
    public Boolean alternatives;
    public String language;
    public String radiuses;
    public String bearings;
    public Boolean lessVerbose;
    public String geometries;
    public String overview;
    public Boolean steps;
    public String annotations;
    public String exclude;
    public Boolean roundaboutExits;
    public Boolean continueStraight;
    public Boolean bannerInstructions;
    public Boolean skipWaypoints;
    public String voiceUnits;
    public String accessToken;
    public String requestUuid;
    public String sessionId;
    public String approaches;
    public String waypointIndices;
    public String waypointNames;
    public String waypointTargets;
    public WalkingOptions walkingOptions;
    public Integer routeType;
    public Boolean isSort;
    public Boolean routeRefresh;
    /**
     * Leaves every field null, so build() fails until all six required values have been set.
     */
    public Builder() {
    }
    /**
     * Reads through the accessors of any RouteOptions implementation; a null source throws
     * NullPointerException on the first call.
     */
    public Builder(RouteOptions source) {
      this.baseUrl = source.baseUrl();
      this.deviceID = source.deviceID();
      this.user = source.user();
      this.profile = source.profile();
      this.resource = source.resource();
      // Shares the source's list rather than copying it, so the built object and the source end up
      // holding the same list.
      this.coordinates = source.coordinates();
      this.alternatives = source.alternatives();
      this.language = source.language();
      this.radiuses = source.radiuses();
      this.bearings = source.bearings();
      this.lessVerbose = source.lessVerbose();
      this.geometries = source.geometries();
      this.overview = source.overview();
      this.steps = source.steps();
      this.annotations = source.annotations();
      this.exclude = source.exclude();
      this.roundaboutExits = source.roundaboutExits();
      this.continueStraight = source.continueStraight();
      this.bannerInstructions = source.bannerInstructions();
      this.skipWaypoints = source.skipWaypoints();
      this.voiceUnits = source.voiceUnits();
      this.accessToken = source.accessToken();
      this.requestUuid = source.requestUuid();
      this.sessionId = source.sessionId();
      this.approaches = source.approaches();
      this.waypointIndices = source.waypointIndices();
      this.waypointNames = source.waypointNames();
      this.waypointTargets = source.waypointTargets();
      this.walkingOptions = source.walkingOptions();
      this.routeType = source.routeType();
      this.isSort = source.isSort();
      this.routeRefresh = source.routeRefresh();
    }
    /**
     * Optional setters such as this one accept null, which clears a value set earlier or copied
     * from a source.
     */
    @Override
    public RouteOptions.Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }
    @Override
    public RouteOptions.Builder alternatives(Boolean alternatives) {
      this.alternatives = alternatives;
      return this;
    }
    @Override
    public RouteOptions.Builder annotations(String annotations) {
      this.annotations = annotations;
      return this;
    }
    @Override
    public RouteOptions.Builder approaches(String approaches) {
      this.approaches = approaches;
      return this;
    }
    @Override
    public RouteOptions.Builder bannerInstructions(Boolean bannerInstructions) {
      this.bannerInstructions = bannerInstructions;
      return this;
    }
    /**
     * Required setters throw at once on null, so the stack trace points at the offending call
     * rather than at build().
     */
    @Override
    public RouteOptions.Builder baseUrl(String baseUrl) {
      if (baseUrl == null) {
        throw new NullPointerException("Null baseUrl");
      }
      this.baseUrl = baseUrl;
      return this;
    }
    @Override
    public RouteOptions.Builder bearings(String bearings) {
      this.bearings = bearings;
      return this;
    }
    /**
     * Fails with IllegalStateException if any required field is still null; otherwise the builder
     * stays usable, and calling build() again gives another object from the same values.
     */
    @Override
    public RouteOptions build() {
      // A single combined test keeps the normal path to one branch; only when something is missing
      // are the fields checked one by one to name each absent one.
      if (this.baseUrl == null
          || this.user == null
          || this.profile == null
          || this.resource == null
          || this.coordinates == null
          || this.geometries == null) {
        // Each name is appended with a leading space. With only baseUrl and user set, the message
        // reads "Missing required properties: profile resource coordinates geometries".
        StringBuilder missing = new StringBuilder();
        if (this.baseUrl == null) {
          missing.append(" baseUrl");
        }
        if (this.user == null) {
          missing.append(" user");
        }
        if (this.profile == null) {
          missing.append(" profile");
        }
        if (this.resource == null) {
          missing.append(" resource");
        }
        if (this.coordinates == null) {
          missing.append(" coordinates");
        }
        if (this.geometries == null) {
          missing.append(" geometries");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All values are passed by position in constructor order. Two arguments of the same type,
      // such as two Strings, would still compile if swapped but would land in the wrong fields.
      return new AutoValue_RouteOptions(
          this.baseUrl,
          this.deviceID,
          this.user,
          this.profile,
          this.resource,
          this.coordinates,
          this.alternatives,
          this.language,
          this.radiuses,
          this.bearings,
          this.lessVerbose,
          this.geometries,
          this.overview,
          this.steps,
          this.annotations,
          this.exclude,
          this.roundaboutExits,
          this.continueStraight,
          this.bannerInstructions,
          this.skipWaypoints,
          this.voiceUnits,
          this.accessToken,
          this.requestUuid,
          this.sessionId,
          this.approaches,
          this.waypointIndices,
          this.waypointNames,
          this.waypointTargets,
          this.walkingOptions,
          this.routeType,
          this.isSort,
          this.routeRefresh);
    }
    @Override
    public RouteOptions.Builder continueStraight(Boolean continueStraight) {
      this.continueStraight = continueStraight;
      return this;
    }
    /**
     * Like baseUrl, this required setter rejects null immediately, and it keeps the list by
     * reference.
     */
    @Override
    public RouteOptions.Builder coordinates(List<String> coordinates) {
      if (coordinates == null) {
        throw new NullPointerException("Null coordinates");
      }
      this.coordinates = coordinates;
      return this;
    }
    @Override
    public RouteOptions.Builder deviceID(String deviceID) {
      this.deviceID = deviceID;
      return this;
    }
    @Override
    public RouteOptions.Builder exclude(String exclude) {
      this.exclude = exclude;
      return this;
    }
    /**
     * Geometries is the one required value whose setter is reached only after most optional ones
     * in the constructor order, but build() reports it like the others.
     */
    @Override
    public RouteOptions.Builder geometries(String geometries) {
      if (geometries == null) {
        throw new NullPointerException("Null geometries");
      }
      this.geometries = geometries;
      return this;
    }
    @Override
    public RouteOptions.Builder isSort(Boolean isSort) {
      this.isSort = isSort;
      return this;
    }
    @Override
    public RouteOptions.Builder language(String language) {
      this.language = language;
      return this;
    }
    @Override
    public RouteOptions.Builder lessVerbose(Boolean lessVerbose) {
      this.lessVerbose = lessVerbose;
      return this;
    }
    @Override
    public RouteOptions.Builder overview(String overview) {
      this.overview = overview;
      return this;
    }
    /**
     * Rejects null here; an empty string is accepted, since only null is tested.
     */
    @Override
    public RouteOptions.Builder profile(String profile) {
      if (profile == null) {
        throw new NullPointerException("Null profile");
      }
      this.profile = profile;
      return this;
    }
    @Override
    public RouteOptions.Builder radiuses(String radiuses) {
      this.radiuses = radiuses;
      return this;
    }
    @Override
    public RouteOptions.Builder requestUuid(String requestUuid) {
      this.requestUuid = requestUuid;
      return this;
    }
    @Override
    public RouteOptions.Builder resource(String resource) {
      if (resource == null) {
        throw new NullPointerException("Null resource");
      }
      this.resource = resource;
      return this;
    }
    @Override
    public RouteOptions.Builder roundaboutExits(Boolean roundaboutExits) {
      this.roundaboutExits = roundaboutExits;
      return this;
    }
    @Override
    public RouteOptions.Builder routeRefresh(Boolean routeRefresh) {
      this.routeRefresh = routeRefresh;
      return this;
    }
    /**
     * Stores the boxed value as given; no range check is made on it here.
     */
    @Override
    public RouteOptions.Builder routeType(Integer routeType) {
      this.routeType = routeType;
      return this;
    }
    @Override
    public RouteOptions.Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }
    @Override
    public RouteOptions.Builder skipWaypoints(Boolean skipWaypoints) {
      this.skipWaypoints = skipWaypoints;
      return this;
    }
    @Override
    public RouteOptions.Builder steps(Boolean steps) {
      this.steps = steps;
      return this;
    }
    /**
     * Rejects null immediately; build() names user in its message only when the field was left
     * unset or cleared by direct assignment.
     */
    @Override
    public RouteOptions.Builder user(String user) {
      if (user == null) {
        throw new NullPointerException("Null user");
      }
      this.user = user;
      return this;
    }
    @Override
    public RouteOptions.Builder voiceUnits(String voiceUnits) {
      this.voiceUnits = voiceUnits;
      return this;
    }
    @Override
    public RouteOptions.Builder walkingOptions(WalkingOptions walkingOptions) {
      this.walkingOptions = walkingOptions;
      return this;
    }
    /**
     * Kept as a single String, not a list, and stored without any format check here; waypointNames
     * and waypointTargets below work the same way.
     */
    @Override
    public RouteOptions.Builder waypointIndices(String waypointIndices) {
      this.waypointIndices = waypointIndices;
      return this;
    }
    @Override
    public RouteOptions.Builder waypointNames(String waypointNames) {
      this.waypointNames = waypointNames;
      return this;
    }
    /**
     * The last optional setter; like the others, it overwrites any earlier value and returns this
     * builder for chaining.
     */
    @Override
    public RouteOptions.Builder waypointTargets(String waypointTargets) {
      this.waypointTargets = waypointTargets;
      return this;
    }
  }

}
