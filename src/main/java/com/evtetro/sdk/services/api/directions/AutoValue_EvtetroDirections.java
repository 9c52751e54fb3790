/*
 * Holds one immutable set of 31 direction-request values behind the abstract EvtetroDirections
 * accessors, together with a mutable Builder that assembles them. Values travel from the Builder
 * setters, or from an existing instance copied through toBuilder, into autoBuild. autoBuild checks
 * the five required values and then calls the all-arguments constructor. The built instance
 * answers its accessors, equals, hashCode and toString purely from its own fields. user, profile,
 * resource, coordinates and baseUrl must be non-null once built, while the other 26 values may be
 * null and are compared and hashed with null guards.
 */
package com.evtetro.sdk.services.api.directions;

import java.util.List;

/**
 * Every field is public and final, so each is set exactly once in the constructor and never
 * reassigned. An instance is only as fixed as the objects it points to, the coordinates list above
 * all.
 */
public final class AutoValue_EvtetroDirections extends EvtetroDirections {

  /**
   * user through baseUrl are the required values. The Builder setters reject null for them,
   * autoBuild refuses to build without them, and equals and hashCode call methods on them with no
   * null check.
   */
  public final String user;
  public final String profile;
  public final String resource;
  /**
   * This is the same List object that was passed in, because the constructor does not copy it.
   * Later changes to that list show up through coordinates(), toString, equals and hashCode.
   */
  public final List<String> coordinates;
  public final String baseUrl;
  /**
   * From here down to routeType every value is optional and may be null. A null Boolean is
   * distinct from false in equals, because null only ever matches null.
   */
  public final Boolean alternatives;
  public final String geometries;
  public final String overview;
  public final String radius;
  public final String bearing;
  public final Boolean steps;
  public final Boolean lessVerbose;
  public final String annotation;
  public final String language;
  public final String clientAppName;
  public final Boolean continueStraight;
  public final Boolean bannerInstructions;
  public final String exclude;
  public final String approaches;
  public final String waypointIndices;
  public final String waypointNames;
  public final String waypointTargets;
  public final Boolean usePostMethod;
  public final WalkingOptions walkingOptions;
  public final String deviceId;
  public final Boolean routeRefresh;
  public final String sessionId;
  public final Boolean isSort;
  public final Boolean skipWaypoints;
  public final Boolean instructions;
  /**
   * routeType is the only Integer value. A null routeType hashes as 0, the same term an Integer of
   * 0 adds, but equals still tells the two apart.
   */
  public final Integer routeType;

  /**
   * Stores each argument as given with no checks, so only autoBuild enforces the required values.
   * A caller invoking this directly must pass non-null user, profile, resource, coordinates and
   * baseUrl for equals and hashCode to work. The parameter order must match the call in autoBuild,
   * since many neighbouring parameters share a type and a swap would still compile.
   */
  public AutoValue_EvtetroDirections(
      final String user,
      final String profile,
      final String resource,
      final List<String> coordinates,
      final String baseUrl,
      final Boolean alternatives,
      final String geometries,
      final String overview,
      final String radius,
      final String bearing,
      final Boolean steps,
      final Boolean lessVerbose,
      final String annotation,
      final String language,
      final String clientAppName,
      final Boolean continueStraight,
      final Boolean bannerInstructions,
      final String exclude,
      final String approaches,
      final String waypointIndices,
      final String waypointNames,
      final String waypointTargets,
      final Boolean usePostMethod,
      final WalkingOptions walkingOptions,
      final String deviceId,
      final Boolean routeRefresh,
      final String sessionId,
      final Boolean isSort,
      final Boolean skipWaypoints,
      final Boolean instructions,
      final Integer routeType) {
    this.user = user;
    this.profile = profile;
    this.resource = resource;
    this.coordinates = coordinates;
    this.baseUrl = baseUrl;
    this.alternatives = alternatives;
    this.geometries = geometries;
    this.overview = overview;
    this.radius = radius;
    this.bearing = bearing;
    this.steps = steps;
    this.lessVerbose = lessVerbose;
    this.annotation = annotation;
    this.language = language;
    this.clientAppName = clientAppName;
    this.continueStraight = continueStraight;
    this.bannerInstructions = bannerInstructions;
    this.exclude = exclude;
    this.approaches = approaches;
    this.waypointIndices = waypointIndices;
    this.waypointNames = waypointNames;
    this.waypointTargets = waypointTargets;
    this.usePostMethod = usePostMethod;
    this.walkingOptions = walkingOptions;
    this.deviceId = deviceId;
    this.routeRefresh = routeRefresh;
    this.sessionId = sessionId;
    this.isSort = isSort;
    this.skipWaypoints = skipWaypoints;
    this.instructions = instructions;
    this.routeType = routeType;
  }

  /**
   * Each accessor returns its field directly, with no copying or defaulting, so an optional value
   * that was never set reaches the caller as null.
   */
  @Override
  public String user() {
    return user;
  }

  @Override
  public String profile() {
    return profile;
  }

  @Override
  public String resource() {
    return resource;
  }

  @Override
  public List<String> coordinates() {
    return coordinates;
  }

  @Override
  public String baseUrl() {
    return baseUrl;
  }

  @Override
  public Boolean alternatives() {
    return alternatives;
  }

  @Override
  public String geometries() {
    return geometries;
  }

  @Override
  public String overview() {
    return overview;
  }

  @Override
  public String radius() {
    return radius;
  }

  @Override
  public String bearing() {
    return bearing;
  }

  @Override
  public Boolean steps() {
    return steps;
  }

  @Override
  public Boolean lessVerbose() {
    return lessVerbose;
  }

  @Override
  public String annotation() {
    return annotation;
  }

  @Override
  public String language() {
    return language;
  }

  @Override
  public String clientAppName() {
    return clientAppName;
  }

  @Override
  public Boolean continueStraight() {
    return continueStraight;
  }

  @Override
  public Boolean bannerInstructions() {
    return bannerInstructions;
  }

  @Override
  public String exclude() {
    return exclude;
  }

  @Override
  public String approaches() {
    return approaches;
  }

  @Override
  public String waypointIndices() {
    return waypointIndices;
  }

  @Override
  public String waypointNames() {
    return waypointNames;
  }

  @Override
  public String waypointTargets() {
    return waypointTargets;
  }

  @Override
  public Boolean usePostMethod() {
    return usePostMethod;
  }

  @Override
  public WalkingOptions walkingOptions() {
    return walkingOptions;
  }

  @Override
  public String deviceId() {
    return deviceId;
  }

  @Override
  public Boolean routeRefresh() {
    return routeRefresh;
  }

  @Override
  public String sessionId() {
    return sessionId;
  }

  @Override
  public Boolean isSort() {
    return isSort;
  }

  @Override
  public Boolean skipWaypoints() {
    return skipWaypoints;
  }

  @Override
  public Boolean instructions() {
    return instructions;
  }

  @Override
  public Integer routeType() {
    return routeType;
  }

  /**
   * Every field is printed, with nulls shown as "null". The class name in the output is
   * EvtetroDirections, not this class's own name.
   */
  @Override
  public String toString() {
    // The list and walkingOptions are printed through their own toString methods. Fields appear in
    // declaration order with no separator before the closing brace.
    return "EvtetroDirections{"
        + "user=" + user + ", "
        + "profile=" + profile + ", "
        + "resource=" + resource + ", "
        + "coordinates=" + coordinates + ", "
        + "baseUrl=" + baseUrl + ", "
        + "alternatives=" + alternatives + ", "
        + "geometries=" + geometries + ", "
        + "overview=" + overview + ", "
        + "radius=" + radius + ", "
        + "bearing=" + bearing + ", "
        + "steps=" + steps + ", "
        + "lessVerbose=" + lessVerbose + ", "
        + "annotation=" + annotation + ", "
        + "language=" + language + ", "
        + "clientAppName=" + clientAppName + ", "
        + "continueStraight=" + continueStraight + ", "
        + "bannerInstructions=" + bannerInstructions + ", "
        + "exclude=" + exclude + ", "
        + "approaches=" + approaches + ", "
        + "waypointIndices=" + waypointIndices + ", "
        + "waypointNames=" + waypointNames + ", "
        + "waypointTargets=" + waypointTargets + ", "
        + "usePostMethod=" + usePostMethod + ", "
        + "walkingOptions=" + walkingOptions + ", "
        + "deviceId=" + deviceId + ", "
        + "routeRefresh=" + routeRefresh + ", "
        + "sessionId=" + sessionId + ", "
        + "isSort=" + isSort + ", "
        + "skipWaypoints=" + skipWaypoints + ", "
        + "instructions=" + instructions + ", "
        + "routeType=" + routeType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // When compared with itself, this shortcut skips all 31 field comparisons.
    if (o == this) {
      return true;
    }
    // Any EvtetroDirections is accepted, not only this class, and the other side is read through
    // its accessors. So equality depends on the values alone, not on the concrete type.
    if (o instanceof EvtetroDirections) {
      EvtetroDirections that = (EvtetroDirections) o;
      // The five required fields are compared with a direct equals call, relying on them being
      // non-null. The remaining 26 follow one pattern: null matches only null, otherwise the
      // comparison goes to the field's own equals. Evaluation stops at the first differing field,
      // so the order of fields affects speed but not the result.
      return (this.user.equals(that.user()))
           && (this.profile.equals(that.profile()))
           && (this.resource.equals(that.resource()))
           && (this.coordinates.equals(that.coordinates()))
           && (this.baseUrl.equals(that.baseUrl()))
           && ((this.alternatives == null) ? (that.alternatives() == null) : this.alternatives.equals(that.alternatives()))
           && ((this.geometries == null) ? (that.geometries() == null) : this.geometries.equals(that.geometries()))
           && ((this.overview == null) ? (that.overview() == null) : this.overview.equals(that.overview()))
           && ((this.radius == null) ? (that.radius() == null) : this.radius.equals(that.radius()))
           && ((this.bearing == null) ? (that.bearing() == null) : this.bearing.equals(that.bearing()))
           && ((this.steps == null) ? (that.steps() == null) : this.steps.equals(that.steps()))
           && ((this.lessVerbose == null) ? (that.lessVerbose() == null) : this.lessVerbose.equals(that.lessVerbose()))
           && ((this.annotation == null) ? (that.annotation() == null) : this.annotation.equals(that.annotation()))
           && ((this.language == null) ? (that.language() == null) : this.language.equals(that.language()))
           && ((this.clientAppName == null) ? (that.clientAppName() == null) : this.clientAppName.equals(that.clientAppName()))
           && ((this.continueStraight == null) ? (that.continueStraight() == null) : this.continueStraight.equals(that.continueStraight()))
           && ((this.bannerInstructions == null) ? (that.bannerInstructions() == null) : this.bannerInstructions.equals(that.bannerInstructions()))
           && ((this.exclude == null) ? (that.exclude() == null) : this.exclude.equals(that.exclude()))
           && ((this.approaches == null) ? (that.approaches() == null) : this.approaches.equals(that.approaches()))
           && ((this.waypointIndices == null) ? (that.waypointIndices() == null) : this.waypointIndices.equals(that.waypointIndices()))
           && ((this.waypointNames == null) ? (that.waypointNames() == null) : this.waypointNames.equals(that.waypointNames()))
           && ((this.waypointTargets == null) ? (that.waypointTargets() == null) : this.waypointTargets.equals(that.waypointTargets()))
           && ((this.usePostMethod == null) ? (that.usePostMethod() == null) : this.usePostMethod.equals(that.usePostMethod()))
           && ((this.walkingOptions == null) ? (that.walkingOptions() == null) : this.walkingOptions.equals(that.walkingOptions()))
           && ((this.deviceId == null) ? (that.deviceId() == null) : this.deviceId.equals(that.deviceId()))
           && ((this.routeRefresh == null) ? (that.routeRefresh() == null) : this.routeRefresh.equals(that.routeRefresh()))
           && ((this.sessionId == null) ? (that.sessionId() == null) : this.sessionId.equals(that.sessionId()))
           && ((this.isSort == null) ? (that.isSort() == null) : this.isSort.equals(that.isSort()))
           && ((this.skipWaypoints == null) ? (that.skipWaypoints() == null) : this.skipWaypoints.equals(that.skipWaypoints()))
           && ((this.instructions == null) ? (that.instructions() == null) : this.instructions.equals(that.instructions()))
           && ((this.routeType == null) ? (that.routeType() == null) : this.routeType.equals(that.routeType()));
    }
    // Non-EvtetroDirections arguments, including null, are never equal.
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each step multiplies by 1000003 and then XORs in one field's hash, so both
    // the value and the position of every field shape the result. int arithmetic wraps silently on
    // overflow. Worked start: 1 * 1000003 = 1000003, and if user is "a" (hash 97), 1000003 ^ 97 =
    // 999970 before the next multiply.
    int h = 1;
    h *= 1000003;
    // Required fields are hashed without a null check, matching equals, so a null here throws
    // NullPointerException.
    h ^= this.user.hashCode();
    h *= 1000003;
    h ^= this.profile.hashCode();
    h *= 1000003;
    h ^= this.resource.hashCode();
    h *= 1000003;
    h ^= this.coordinates.hashCode();
    h *= 1000003;
    h ^= this.baseUrl.hashCode();
    h *= 1000003;
    // A null optional value adds 0, the same term as a value whose own hash is 0. equals still
    // separates such cases, and hashCode is allowed to collide.
    h ^= (this.alternatives == null) ? 0 : this.alternatives.hashCode();
    h *= 1000003;
    h ^= (this.geometries == null) ? 0 : this.geometries.hashCode();
    h *= 1000003;
    h ^= (this.overview == null) ? 0 : this.overview.hashCode();
    h *= 1000003;
    h ^= (this.radius == null) ? 0 : this.radius.hashCode();
    h *= 1000003;
    h ^= (this.bearing == null) ? 0 : this.bearing.hashCode();
    h *= 1000003;
    h ^= (this.steps == null) ? 0 : this.steps.hashCode();
    h *= 1000003;
    h ^= (this.lessVerbose == null) ? 0 : this.lessVerbose.hashCode();
    h *= 1000003;
    h ^= (this.annotation == null) ? 0 : this.annotation.hashCode();
    h *= 1000003;
    h ^= (this.language == null) ? 0 : this.language.hashCode();
    h *= 1000003;
    h ^= (this.clientAppName == null) ? 0 : this.clientAppName.hashCode();
    h *= 1000003;
    h ^= (this.continueStraight == null) ? 0 : this.continueStraight.hashCode();
    h *= 1000003;
    h ^= (this.bannerInstructions == null) ? 0 : this.bannerInstructions.hashCode();
    h *= 1000003;
    h ^= (this.exclude == null) ? 0 : this.exclude.hashCode();
    h *= 1000003;
    h ^= (this.approaches == null) ? 0 : this.approaches.hashCode();
    h *= 1000003;
    h ^= (this.waypointIndices == null) ? 0 : this.waypointIndices.hashCode();
    h *= 1000003;
    h ^= (this.waypointNames == null) ? 0 : this.waypointNames.hashCode();
    h *= 1000003;
    h ^= (this.waypointTargets == null) ? 0 : this.waypointTargets.hashCode();
    h *= 1000003;
    h ^= (this.usePostMethod == null) ? 0 : this.usePostMethod.hashCode();
    h *= 1000003;
    h ^= (this.walkingOptions == null) ? 0 : this.walkingOptions.hashCode();
    h *= 1000003;
    h ^= (this.deviceId == null) ? 0 : this.deviceId.hashCode();
    h *= 1000003;
    h ^= (this.routeRefresh == null) ? 0 : this.routeRefresh.hashCode();
    h *= 1000003;
    h ^= (this.sessionId == null) ? 0 : this.sessionId.hashCode();
    h *= 1000003;
    h ^= (this.isSort == null) ? 0 : this.isSort.hashCode();
    h *= 1000003;
    h ^= (this.skipWaypoints == null) ? 0 : this.skipWaypoints.hashCode();
    h *= 1000003;
    h ^= (this.instructions == null) ? 0 : this.instructions.hashCode();
    h *= 1000003;
    // Equal objects get equal hashes because every field that equals compares is hashed here. A
    // new field has to be added in step to the constructor, equals, hashCode, toString, the
    // Builder fields, the copy constructor and autoBuild.
    h ^= (this.routeType == null) ? 0 : this.routeType.hashCode();
    return h;
  }

  @Override
  public EvtetroDirections.Builder toBuilder() {
    // Seeds a new Builder with every current value, so a caller can change a few and build a new
    // instance. This instance stays unchanged, although the builder shares the same coordinates
    // list object.
    return new Builder(this);
  }

  /**
   * Mutable counterpart used to assemble a EvtetroDirections. Fields start as null and are public,
   * so they can also be set without going through the setters.
   */
  public static final class Builder extends EvtetroDirections.Builder {
    /**
     * These fields mirror the instance fields one for one. Assigning them directly bypasses the
     * setters' null checks, but autoBuild still rejects null in the five required fields.
     */
    public String user;
    public String profile;
    public String resource;
    public List<String> coordinates;
    public String baseUrl;
    public Boolean alternatives;
    public String geometries;
    public String overview;
    public String radius;
    public String bearing;
    public Boolean steps;
    public Boolean lessVerbose;
    public String annotation;
    public String language;
    public String clientAppName;
    public Boolean continueStraight;
    public Boolean bannerInstructions;
    public String exclude;
    public String approaches;
    public String waypointIndices;
    public String waypointNames;
    public String waypointTargets;
    public Boolean usePostMethod;
    public WalkingOptions walkingOptions;
    public String deviceId;
    public Boolean routeRefresh;
    public String sessionId;
    public Boolean isSort;
    public Boolean skipWaypoints;
    public Boolean instructions;
    public Integer routeType;
    /**
     * Starts with every value null, so the five required values must be set before autoBuild
     * succeeds.
     */
    public Builder() {
    }
    /**
     * Copies through accessors rather than fields, so the source can be any EvtetroDirections
     * implementation. Each value is taken exactly as returned, object references included.
     */
    public Builder(EvtetroDirections source) {
      this.user = source.user();
      this.profile = source.profile();
      this.resource = source.resource();
      this.coordinates = source.coordinates();
      this.baseUrl = source.baseUrl();
      this.alternatives = source.alternatives();
      this.geometries = source.geometries();
      this.overview = source.overview();
      this.radius = source.radius();
      this.bearing = source.bearing();
      this.steps = source.steps();
      this.lessVerbose = source.lessVerbose();
      this.annotation = source.annotation();
      this.language = source.language();
      this.clientAppName = source.clientAppName();
      this.continueStraight = source.continueStraight();
      this.bannerInstructions = source.bannerInstructions();
      this.exclude = source.exclude();
      this.approaches = source.approaches();
      this.waypointIndices = source.waypointIndices();
      this.waypointNames = source.waypointNames();
      this.waypointTargets = source.waypointTargets();
      this.usePostMethod = source.usePostMethod();
      this.walkingOptions = source.walkingOptions();
      this.deviceId = source.deviceId();
      this.routeRefresh = source.routeRefresh();
      this.sessionId = source.sessionId();
      this.isSort = source.isSort();
      this.skipWaypoints = source.skipWaypoints();
      this.instructions = source.instructions();
      this.routeType = source.routeType();
    }
    /**
     * Each required-value setter throws NullPointerException at once with the property's name, so
     * the error surfaces at the faulty call instead of later in autoBuild. Every setter returns
     * this so calls can be chained.
     */
    @Override
    public EvtetroDirections.Builder user(String user) {
      if (user == null) {
        throw new NullPointerException("Null user");
      }
      this.user = user;
      return this;
    }
    @Override
    public EvtetroDirections.Builder profile(String profile) {
      if (profile == null) {
        throw new NullPointerException("Null profile");
      }
      this.profile = profile;
      return this;
    }
    @Override
    public EvtetroDirections.Builder resource(String resource) {
      if (resource == null) {
        throw new NullPointerException("Null resource");
      }
      this.resource = resource;
      return this;
    }
    /**
     * The list reference is stored as passed, and an empty list is accepted because only null is
     * refused.
     */
    @Override
    public EvtetroDirections.Builder coordinates(List<String> coordinates) {
      if (coordinates == null) {
        throw new NullPointerException("Null coordinates");
      }
      this.coordinates = coordinates;
      return this;
    }
    @Override
    public EvtetroDirections.Builder baseUrl(String baseUrl) {
      if (baseUrl == null) {
        throw new NullPointerException("Null baseUrl");
      }
      this.baseUrl = baseUrl;
      return this;
    }
    /**
     * Optional setters accept null, which clears a value set earlier or copied from a source
     * instance.
     */
    @Override
    public EvtetroDirections.Builder alternatives(Boolean alternatives) {
      this.alternatives = alternatives;
      return this;
    }
    @Override
    public EvtetroDirections.Builder geometries(String geometries) {
      this.geometries = geometries;
      return this;
    }
    @Override
    public EvtetroDirections.Builder overview(String overview) {
      this.overview = overview;
      return this;
    }
    @Override
    public EvtetroDirections.Builder radius(String radius) {
      this.radius = radius;
      return this;
    }
    @Override
    public EvtetroDirections.Builder bearing(String bearing) {
      this.bearing = bearing;
      return this;
    }
    @Override
    public EvtetroDirections.Builder steps(Boolean steps) {
      this.steps = steps;
      return this;
    }
    @Override
    public EvtetroDirections.Builder lessVerbose(Boolean lessVerbose) {
      this.lessVerbose = lessVerbose;
      return this;
    }
    @Override
    public EvtetroDirections.Builder annotation(String annotation) {
      this.annotation = annotation;
      return this;
    }
    @Override
    public EvtetroDirections.Builder language(String language) {
      this.language = language;
      return this;
    }
    @Override
    public EvtetroDirections.Builder clientAppName(String clientAppName) {
      this.clientAppName = clientAppName;
      return this;
    }
    @Override
    public EvtetroDirections.Builder continueStraight(Boolean continueStraight) {
      this.continueStraight = continueStraight;
      return this;
    }
    @Override
    public EvtetroDirections.Builder bannerInstructions(Boolean bannerInstructions) {
      this.bannerInstructions = bannerInstructions;
      return this;
    }
    @Override
    public EvtetroDirections.Builder exclude(String exclude) {
      this.exclude = exclude;
      return this;
    }
    @Override
    public EvtetroDirections.Builder approaches(String approaches) {
      this.approaches = approaches;
      return this;
    }
    @Override
    public EvtetroDirections.Builder waypointIndices(String waypointIndices) {
      this.waypointIndices = waypointIndices;
      return this;
    }
    @Override
    public EvtetroDirections.Builder waypointNames(String waypointNames) {
      this.waypointNames = waypointNames;
      return this;
    }
    @Override
    public EvtetroDirections.Builder waypointTargets(String waypointTargets) {
      this.waypointTargets = waypointTargets;
      return this;
    }
    @Override
    public EvtetroDirections.Builder usePostMethod(Boolean usePostMethod) {
      this.usePostMethod = usePostMethod;
      return this;
    }
    /**
     * usePostMethod and walkingOptions are the only values this builder exposes through getters;
     * every other value can be read back only through its public field.
     */
    @Override
    public Boolean usePostMethod() {
      return usePostMethod;
    }
    @Override
    public EvtetroDirections.Builder walkingOptions(WalkingOptions walkingOptions) {
      this.walkingOptions = walkingOptions;
      return this;
    }
    @Override
    public WalkingOptions walkingOptions() {
      // Returns whatever is currently held, which is null if it was never set or copied in.
      return walkingOptions;
    }
    @Override
    public EvtetroDirections.Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }
    @Override
    public EvtetroDirections.Builder routeRefresh(Boolean routeRefresh) {
      this.routeRefresh = routeRefresh;
      return this;
    }
    @Override
    public EvtetroDirections.Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }
    @Override
    public EvtetroDirections.Builder isSort(Boolean isSort) {
      this.isSort = isSort;
      return this;
    }
    @Override
    public EvtetroDirections.Builder skipWaypoints(Boolean skipWaypoints) {
      this.skipWaypoints = skipWaypoints;
      return this;
    }
    @Override
    public EvtetroDirections.Builder instructions(Boolean instructions) {
      this.instructions = instructions;
      return this;
    }
    @Override
    public EvtetroDirections.Builder routeType(Integer routeType) {
      // routeType is stored as given, with no range check here.
      this.routeType = routeType;
      return this;
    }
    @Override
    public EvtetroDirections autoBuild() {
      // Collects the names of every missing required value before failing, so one exception
      // reports all the gaps. For example, with user and baseUrl unset, missing ends up as " user
      // baseUrl" and the message reads "Missing required properties: user baseUrl".
      String missing = "";
      if (this.user == null) {
        missing += " user";
      }
      if (this.profile == null) {
        missing += " profile";
      }
      if (this.resource == null) {
        missing += " resource";
      }
      if (this.coordinates == null) {
        missing += " coordinates";
      }
      if (this.baseUrl == null) {
        missing += " baseUrl";
      }
      // Each name was appended with a leading space, so no separator is needed after the colon.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes all 31 builder values in constructor order, and optional values that were never set
      // arrive as null. The builder keeps its values, so calling autoBuild again without changes
      // yields another, equal instance.
      return new AutoValue_EvtetroDirections(
          this.user,
          this.profile,
          this.resource,
          this.coordinates,
          this.baseUrl,
          this.alternatives,
          this.geometries,
          this.overview,
          this.radius,
          this.bearing,
          this.steps,
          this.lessVerbose,
          this.annotation,
          this.language,
          this.clientAppName,
          this.continueStraight,
          this.bannerInstructions,
          this.exclude,
          this.approaches,
          this.waypointIndices,
          this.waypointNames,
          this.waypointTargets,
          this.usePostMethod,
          this.walkingOptions,
          this.deviceId,
          this.routeRefresh,
          this.sessionId,
          this.isSort,
          this.skipWaypoints,
          this.instructions,
          this.routeType);
    }
  }

}
