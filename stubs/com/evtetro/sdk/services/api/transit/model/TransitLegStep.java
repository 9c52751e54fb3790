// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a step of a transit leg,
// a model under the first commit's transit planner classes. Nothing reads its fields, so it
// declares none.
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

@Keep
public class TransitLegStep {
}
