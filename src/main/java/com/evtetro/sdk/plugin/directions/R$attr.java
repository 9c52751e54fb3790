/*
 * Provides compile-time int constants, each the id of one attribute resource, tagged with @AttrRes
 * so that lint can flag one passed where a different resource type is expected. Nothing here
 * computes a value, holds mutable state or needs any call order; callers simply read the fields by
 * name. Because every field is static final with a constant initializer, javac copies each value
 * into the classes that read it, so code compiled against these values keeps them until it is
 * rebuilt. The values rise strictly in declaration order, from 2130903087 to 2130904347, but with
 * breaks between them.
 */
package com.evtetro.sdk.plugin.directions;

import androidx.annotation.AttrRes;

/**
 * A final class with only static fields, used as a namespace: no instance is needed to read an id,
 * and a mistyped field name fails at compile time instead of at run time.
 */
public final class R$attr {
	/**
	 * Lowest id in the class. A range test from 2130903087 up to ttcIndex's 2130904347 accepts
	 * every field here, yet it also accepts numbers between them that no field holds, so it cannot
	 * prove a value is one of these ids.
	 */
	@AttrRes
	public static final int alpha = 2130903087;

	@AttrRes
	public static final int buttonSize = 2130903178;

	@AttrRes
	public static final int circleCrop = 2130903242;

	@AttrRes
	public static final int colorScheme = 2130903311;

	@AttrRes
	public static final int coordinatorLayoutStyle = 2130903348;

	@AttrRes
	public static final int font = 2130903522;

	/**
	 * fontProviderAuthority through fontWeight take every value from 2130903524 to 2130903533,
	 * while font sits two below at 2130903522; indexing an array by subtracting 2130903524 would
	 * give -2 for font.
	 */
	@AttrRes
	public static final int fontProviderAuthority = 2130903524;

	@AttrRes
	public static final int fontProviderCerts = 2130903525;

	@AttrRes
	public static final int fontProviderFetchStrategy = 2130903526;

	@AttrRes
	public static final int fontProviderFetchTimeout = 2130903527;

	@AttrRes
	public static final int fontProviderPackage = 2130903528;

	@AttrRes
	public static final int fontProviderQuery = 2130903529;

	@AttrRes
	public static final int fontProviderSystemFontFamily = 2130903530;

	@AttrRes
	public static final int fontStyle = 2130903531;

	@AttrRes
	public static final int fontVariationSettings = 2130903532;

	@AttrRes
	public static final int fontWeight = 2130903533;

	@AttrRes
	public static final int imageAspectRatio = 2130903579;

	@AttrRes
	public static final int imageAspectRatioAdjust = 2130903580;

	@AttrRes
	public static final int keylines = 2130903637;

	@AttrRes
	public static final int lStar = 2130903638;

	/**
	 * layout_anchor, layout_anchorGravity and layout_behavior are 2130903651 to 2130903653, but
	 * layout_dodgeInsetEdges jumps to 2130903702, so fields sharing a prefix are not held in one
	 * dense block.
	 */
	@AttrRes
	public static final int layout_anchor = 2130903651;

	@AttrRes
	public static final int layout_anchorGravity = 2130903652;

	@AttrRes
	public static final int layout_behavior = 2130903653;

	@AttrRes
	public static final int layout_dodgeInsetEdges = 2130903702;

	@AttrRes
	public static final int layout_insetEdge = 2130903715;

	@AttrRes
	public static final int layout_keyline = 2130903716;

	/**
	 * Like every field here, this is the id of an attribute, not a color value; the color has to
	 * be resolved from a theme or from styled attributes using the id before it can be drawn.
	 */
	@AttrRes
	public static final int maneuverViewPrimaryColor = 2130903756;

	@AttrRes
	public static final int maneuverViewSecondaryColor = 2130903757;

	/**
	 * From this field through evtetro_maps_uiZoomGestures the evtetro_maps_ ids form one unbroken
	 * run, 2130903758 to 2130903872, with the maneuverView ids directly before it at 2130903756
	 * and 2130903757.
	 */
	@AttrRes
	public static final int evtetro_maps_accuracyAlpha = 2130903758;

	@AttrRes
	public static final int evtetro_maps_accuracyAnimationEnabled = 2130903759;

	@AttrRes
	public static final int evtetro_maps_accuracyColor = 2130903760;

	/**
	 * evtetro_maps_apiBaseUri (2130903761) and evtetro_maps_apiBaseUrl (2130903762) are distinct
	 * attributes whose names differ by one letter. Both are ints with the same annotation, so
	 * using the wrong one still compiles and lint does not catch it.
	 */
	@AttrRes
	public static final int evtetro_maps_apiBaseUri = 2130903761;

	@AttrRes
	public static final int evtetro_maps_apiBaseUrl = 2130903762;

	/**
	 * Each plain and Stale pair, such as 2130903763 here and 2130903764 below, is two independent
	 * attributes; only the names tie them together, and nothing in the class pairs them.
	 */
	@AttrRes
	public static final int evtetro_maps_backgroundDrawable = 2130903763;

	@AttrRes
	public static final int evtetro_maps_backgroundDrawableStale = 2130903764;

	@AttrRes
	public static final int evtetro_maps_backgroundStaleTintColor = 2130903765;

	@AttrRes
	public static final int evtetro_maps_backgroundTintColor = 2130903766;

	@AttrRes
	public static final int evtetro_maps_bearingDrawable = 2130903767;

	@AttrRes
	public static final int evtetro_maps_bearingTintColor = 2130903768;

	/**
	 * The eight evtetro_maps_bl_ ids are consecutive, 2130903769 through 2130903776. No code should
	 * rely on that adjacency or do arithmetic between these ids.
	 */
	@AttrRes
	public static final int evtetro_maps_bl_arrowDirection = 2130903769;

	@AttrRes
	public static final int evtetro_maps_bl_arrowHeight = 2130903770;

	@AttrRes
	public static final int evtetro_maps_bl_arrowPosition = 2130903771;

	@AttrRes
	public static final int evtetro_maps_bl_arrowWidth = 2130903772;

	@AttrRes
	public static final int evtetro_maps_bl_bubbleColor = 2130903773;

	@AttrRes
	public static final int evtetro_maps_bl_cornersRadius = 2130903774;

	@AttrRes
	public static final int evtetro_maps_bl_strokeColor = 2130903775;

	@AttrRes
	public static final int evtetro_maps_bl_strokeWidth = 2130903776;

	@AttrRes
	public static final int evtetro_maps_cameraBearing = 2130903777;

	/**
	 * Id order runs against the Max and Min names: cameraPitchMax is 2130903778 and cameraPitchMin
	 * 2130903779, and later cameraZoomMax is 2130903784 with cameraZoomMin 2130903785, so no bound
	 * can be read from comparing ids.
	 */
	@AttrRes
	public static final int evtetro_maps_cameraPitchMax = 2130903778;

	@AttrRes
	public static final int evtetro_maps_cameraPitchMin = 2130903779;

	@AttrRes
	public static final int evtetro_maps_cameraTargetLat = 2130903780;

	@AttrRes
	public static final int evtetro_maps_cameraTargetLng = 2130903781;

	@AttrRes
	public static final int evtetro_maps_cameraTilt = 2130903782;

	@AttrRes
	public static final int evtetro_maps_cameraZoom = 2130903783;

	@AttrRes
	public static final int evtetro_maps_cameraZoomMax = 2130903784;

	@AttrRes
	public static final int evtetro_maps_cameraZoomMin = 2130903785;

	@AttrRes
	public static final int evtetro_maps_compassAnimationEnabled = 2130903786;

	@AttrRes
	public static final int evtetro_maps_cross_source_collisions = 2130903787;

	@AttrRes
	public static final int evtetro_maps_elevation = 2130903788;

	@AttrRes
	public static final int evtetro_maps_enableStaleState = 2130903789;

	@AttrRes
	public static final int evtetro_maps_enableTilePrefetch = 2130903790;

	@AttrRes
	public static final int evtetro_maps_enableZMediaOverlay = 2130903791;

	@AttrRes
	public static final int evtetro_maps_foregroundDrawable = 2130903792;

	@AttrRes
	public static final int evtetro_maps_foregroundDrawableStale = 2130903793;

	@AttrRes
	public static final int evtetro_maps_foregroundLoadColor = 2130903794;

	@AttrRes
	public static final int evtetro_maps_foregroundStaleTintColor = 2130903795;

	@AttrRes
	public static final int evtetro_maps_foregroundTintColor = 2130903796;

	@AttrRes
	public static final int evtetro_maps_gpsDrawable = 2130903797;

	@AttrRes
	public static final int evtetro_maps_gpsStaleDrawable = 2130903798;

	/**
	 * The four padding ids go Bottom, Left, Right, Top, 2130903799 to 2130903802; View.setPadding
	 * takes left, top, right, bottom, so feeding these ids or their resolved values into it in
	 * declaration order would put values on the wrong sides.
	 */
	@AttrRes
	public static final int evtetro_maps_iconPaddingBottom = 2130903799;

	@AttrRes
	public static final int evtetro_maps_iconPaddingLeft = 2130903800;

	@AttrRes
	public static final int evtetro_maps_iconPaddingRight = 2130903801;

	@AttrRes
	public static final int evtetro_maps_iconPaddingTop = 2130903802;

	@AttrRes
	public static final int evtetro_maps_layer_above = 2130903803;

	@AttrRes
	public static final int evtetro_maps_layer_below = 2130903804;

	@AttrRes
	public static final int evtetro_maps_localIdeographEnabled = 2130903805;

	@AttrRes
	public static final int evtetro_maps_localIdeographFontFamilies = 2130903806;

	@AttrRes
	public static final int evtetro_maps_localIdeographFontFamily = 2130903807;

	/**
	 * maxZoomIconScale (2130903808) is declared and numbered before minZoomIconScale (2130903809),
	 * the same reversed order as the camera bounds.
	 */
	@AttrRes
	public static final int evtetro_maps_maxZoomIconScale = 2130903808;

	@AttrRes
	public static final int evtetro_maps_minZoomIconScale = 2130903809;

	@AttrRes
	public static final int evtetro_maps_pixelRatio = 2130903810;

	@AttrRes
	public static final int evtetro_maps_prefetchZoomDelta = 2130903811;

	@AttrRes
	public static final int evtetro_maps_pulsingLocationCircleAlpha = 2130903812;

	@AttrRes
	public static final int evtetro_maps_pulsingLocationCircleColor = 2130903813;

	@AttrRes
	public static final int evtetro_maps_pulsingLocationCircleDuration = 2130903814;

	@AttrRes
	public static final int evtetro_maps_pulsingLocationCircleEnabled = 2130903815;

	@AttrRes
	public static final int evtetro_maps_pulsingLocationCircleFadeEnabled = 2130903816;

	@AttrRes
	public static final int evtetro_maps_pulsingLocationCircleInterpolator = 2130903817;

	@AttrRes
	public static final int evtetro_maps_pulsingLocationCircleRadius = 2130903818;

	@AttrRes
	public static final int evtetro_maps_renderTextureMode = 2130903819;

	@AttrRes
	public static final int evtetro_maps_renderTextureTranslucentSurface = 2130903820;

	@AttrRes
	public static final int evtetro_maps_staleStateTimeout = 2130903821;

	@AttrRes
	public static final int evtetro_maps_trackingAnimationDurationMultiplier = 2130903822;

	@AttrRes
	public static final int evtetro_maps_trackingGesturesManagement = 2130903823;

	@AttrRes
	public static final int evtetro_maps_trackingInitialMoveThreshold = 2130903824;

	@AttrRes
	public static final int evtetro_maps_trackingMultiFingerMoveThreshold = 2130903825;

	/**
	 * Every ui group with margins, here and in the uiCompass, uiEvent, uiLayerControl, uiLogo and
	 * uiSafetyStrip blocks, declares them Bottom, Left, Right, Top, which differs from the left,
	 * top, right, bottom order of ViewGroup.MarginLayoutParams.setMargins.
	 */
	@AttrRes
	public static final int evtetro_maps_uiAttribution = 2130903826;

	@AttrRes
	public static final int evtetro_maps_uiAttributionGravity = 2130903827;

	@AttrRes
	public static final int evtetro_maps_uiAttributionMarginBottom = 2130903828;

	@AttrRes
	public static final int evtetro_maps_uiAttributionMarginLeft = 2130903829;

	@AttrRes
	public static final int evtetro_maps_uiAttributionMarginRight = 2130903830;

	@AttrRes
	public static final int evtetro_maps_uiAttributionMarginTop = 2130903831;

	@AttrRes
	public static final int evtetro_maps_uiAttributionTintColor = 2130903832;

	@AttrRes
	public static final int evtetro_maps_uiCompass = 2130903833;

	@AttrRes
	public static final int evtetro_maps_uiCompassDrawable = 2130903834;

	@AttrRes
	public static final int evtetro_maps_uiCompassFadeFacingNorth = 2130903835;

	@AttrRes
	public static final int evtetro_maps_uiCompassGravity = 2130903836;

	@AttrRes
	public static final int evtetro_maps_uiCompassMarginBottom = 2130903837;

	@AttrRes
	public static final int evtetro_maps_uiCompassMarginLeft = 2130903838;

	@AttrRes
	public static final int evtetro_maps_uiCompassMarginRight = 2130903839;

	@AttrRes
	public static final int evtetro_maps_uiCompassMarginTop = 2130903840;

	@AttrRes
	public static final int evtetro_maps_uiDoubleTapGestures = 2130903841;

	@AttrRes
	public static final int evtetro_maps_uiEvent = 2130903842;

	@AttrRes
	public static final int evtetro_maps_uiEventGravity = 2130903843;

	@AttrRes
	public static final int evtetro_maps_uiEventMarginBottom = 2130903844;

	@AttrRes
	public static final int evtetro_maps_uiEventMarginLeft = 2130903845;

	@AttrRes
	public static final int evtetro_maps_uiEventMarginRight = 2130903846;

	@AttrRes
	public static final int evtetro_maps_uiEventMarginTop = 2130903847;

	@AttrRes
	public static final int evtetro_maps_uiHorizontalScrollGestures = 2130903848;

	@AttrRes
	public static final int evtetro_maps_uiLayerControl = 2130903849;

	@AttrRes
	public static final int evtetro_maps_uiLayerControlGravity = 2130903850;

	@AttrRes
	public static final int evtetro_maps_uiLayerControlMarginBottom = 2130903851;

	@AttrRes
	public static final int evtetro_maps_uiLayerControlMarginLeft = 2130903852;

	@AttrRes
	public static final int evtetro_maps_uiLayerControlMarginRight = 2130903853;

	@AttrRes
	public static final int evtetro_maps_uiLayerControlMarginTop = 2130903854;

	@AttrRes
	public static final int evtetro_maps_uiLayerControlTintColor = 2130903855;

	@AttrRes
	public static final int evtetro_maps_uiLogo = 2130903856;

	@AttrRes
	public static final int evtetro_maps_uiLogoGravity = 2130903857;

	@AttrRes
	public static final int evtetro_maps_uiLogoMarginBottom = 2130903858;

	@AttrRes
	public static final int evtetro_maps_uiLogoMarginLeft = 2130903859;

	@AttrRes
	public static final int evtetro_maps_uiLogoMarginRight = 2130903860;

	@AttrRes
	public static final int evtetro_maps_uiLogoMarginTop = 2130903861;

	@AttrRes
	public static final int evtetro_maps_uiLogoSize = 2130903862;

	@AttrRes
	public static final int evtetro_maps_uiQuickZoomGestures = 2130903863;

	@AttrRes
	public static final int evtetro_maps_uiRotateGestures = 2130903864;

	@AttrRes
	public static final int evtetro_maps_uiSafetyStripGravity = 2130903865;

	@AttrRes
	public static final int evtetro_maps_uiSafetyStripMarginBottom = 2130903866;

	@AttrRes
	public static final int evtetro_maps_uiSafetyStripMarginLeft = 2130903867;

	@AttrRes
	public static final int evtetro_maps_uiSafetyStripMarginRight = 2130903868;

	@AttrRes
	public static final int evtetro_maps_uiSafetyStripMarginTop = 2130903869;

	@AttrRes
	public static final int evtetro_maps_uiScrollGestures = 2130903870;

	@AttrRes
	public static final int evtetro_maps_uiTiltGestures = 2130903871;

	@AttrRes
	public static final int evtetro_maps_uiZoomGestures = 2130903872;

	/**
	 * The remaining fields drop the evtetro_maps_ prefix, and the ids jump from 2130903872
	 * straight to 2130903978 here.
	 */
	@AttrRes
	public static final int nestedScrollViewStyle = 2130903978;

	@AttrRes
	public static final int queryPatterns = 2130904043;

	@AttrRes
	public static final int scopeUris = 2130904071;

	@AttrRes
	public static final int shortcutMatchRequired = 2130904095;

	@AttrRes
	public static final int statusBarBackground = 2130904153;

	/**
	 * Highest id in the class, 2130904347, the upper end of the range noted on alpha.
	 */
	@AttrRes
	public static final int ttcIndex = 2130904347;

}
