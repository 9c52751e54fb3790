/*
 * Lists dimension resource ids as compile-time constants tagged @DimenRes, letting lint flag an id
 * of another resource type passed where a dimension id is expected. A value must be resolved
 * through Resources, for example getDimension or getDimensionPixelSize, to get a size; the int
 * itself is not a pixel or dp count. Ids rise strictly in declaration order from 2131099763 to
 * 2131100320.
 */
package com.evtetro.sdk.plugin.directions;

import androidx.annotation.DimenRes;

public final class R$dimen {
	@DimenRes
	public static final int compat_button_inset_horizontal_material = 2131099763;

	@DimenRes
	public static final int compat_button_inset_vertical_material = 2131099764;

	@DimenRes
	public static final int compat_button_padding_horizontal_material = 2131099765;

	@DimenRes
	public static final int compat_button_padding_vertical_material = 2131099766;

	@DimenRes
	public static final int compat_control_corner_material = 2131099767;

	@DimenRes
	public static final int compat_notification_large_icon_max_height = 2131099768;

	@DimenRes
	public static final int compat_notification_large_icon_max_width = 2131099769;

	/**
	 * The evtetro_ ids without maps_ run from 2131100021 to 2131100025 and sit directly before the
	 * evtetro_maps_ ids, which continue unbroken up to 2131100041.
	 */
	@DimenRes
	public static final int evtetro_defaultMultiTapMovementThreshold = 2131100021;

	@DimenRes
	public static final int evtetro_defaultScaleSpanSinceStartThreshold = 2131100022;

	@DimenRes
	public static final int evtetro_defaultShovePixelThreshold = 2131100023;

	/**
	 * evtetro_internalMinSpan23 (2131100024) and evtetro_internalMinSpan24 (2131100025) are
	 * separate ids whose names differ in the final digit only, so the int type gives no protection
	 * against taking one for the other.
	 */
	@DimenRes
	public static final int evtetro_internalMinSpan23 = 2131100024;

	@DimenRes
	public static final int evtetro_internalMinSpan24 = 2131100025;

	@DimenRes
	public static final int evtetro_maps_angular_velocity_multiplier = 2131100026;

	@DimenRes
	public static final int evtetro_maps_density_constant = 2131100027;

	/**
	 * eight_dp's id, 2131100028, is lower than four_dp's 2131100029; id order says nothing about
	 * size, so the resolved dimensions must be compared, never the ids.
	 */
	@DimenRes
	public static final int evtetro_maps_eight_dp = 2131100028;

	@DimenRes
	public static final int evtetro_maps_four_dp = 2131100029;

	@DimenRes
	public static final int evtetro_maps_infowindow_margin = 2131100030;

	@DimenRes
	public static final int evtetro_maps_infowindow_tipview_width = 2131100031;

	/**
	 * This id and the one below are separate from the evtetro_maps_trackingInitialMoveThreshold and
	 * trackingMultiFingerMoveThreshold attribute ids in R$attr. Mixing a dimen id with an attr id
	 * compiles, but lint flags it through the differing annotations.
	 */
	@DimenRes
	public static final int evtetro_maps_locationComponentTrackingInitialMoveThreshold = 2131100032;

	@DimenRes
	public static final int evtetro_maps_locationComponentTrackingMultiFingerMoveThreshold = 2131100033;

	@DimenRes
	public static final int evtetro_maps_minimum_angled_scale_speed = 2131100034;

	@DimenRes
	public static final int evtetro_maps_minimum_angular_velocity = 2131100035;

	@DimenRes
	public static final int evtetro_maps_minimum_scale_span_when_rotating = 2131100036;

	@DimenRes
	public static final int evtetro_maps_minimum_scale_speed = 2131100037;

	@DimenRes
	public static final int evtetro_maps_minimum_scale_velocity = 2131100038;

	@DimenRes
	public static final int evtetro_maps_my_locationview_outer_circle = 2131100039;

	@DimenRes
	public static final int evtetro_maps_ninety_two_dp = 2131100040;

	@DimenRes
	public static final int evtetro_maps_ui_floor_button_size = 2131100041;

	/**
	 * The notification_ ids run unbroken from 2131100289 to 2131100303, well apart from the
	 * evtetro_maps_ run that ends at 2131100041.
	 */
	@DimenRes
	public static final int notification_action_icon_size = 2131100289;

	@DimenRes
	public static final int notification_action_text_size = 2131100290;

	@DimenRes
	public static final int notification_big_circle_margin = 2131100291;

	@DimenRes
	public static final int notification_content_margin_start = 2131100292;

	@DimenRes
	public static final int notification_large_icon_height = 2131100293;

	@DimenRes
	public static final int notification_large_icon_width = 2131100294;

	@DimenRes
	public static final int notification_main_column_padding_top = 2131100295;

	@DimenRes
	public static final int notification_media_narrow_margin = 2131100296;

	@DimenRes
	public static final int notification_right_icon_size = 2131100297;

	@DimenRes
	public static final int notification_right_side_padding_top = 2131100298;

	@DimenRes
	public static final int notification_small_icon_background_padding = 2131100299;

	@DimenRes
	public static final int notification_small_icon_size_as_large = 2131100300;

	@DimenRes
	public static final int notification_subtext_size = 2131100301;

	@DimenRes
	public static final int notification_top_pad = 2131100302;

	@DimenRes
	public static final int notification_top_pad_large_text = 2131100303;

	/**
	 * The subtitle_ ids, 2131100317 to 2131100320, end the class; the last,
	 * subtitle_shadow_radius, holds its highest id.
	 */
	@DimenRes
	public static final int subtitle_corner_radius = 2131100317;

	@DimenRes
	public static final int subtitle_outline_width = 2131100318;

	@DimenRes
	public static final int subtitle_shadow_offset = 2131100319;

	@DimenRes
	public static final int subtitle_shadow_radius = 2131100320;

}
