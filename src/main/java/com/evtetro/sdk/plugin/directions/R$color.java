/*
 * Lists color resource ids as compile-time constants tagged @ColorRes, which lint uses to flag an
 * id of another resource type passed where a color id is expected. Each value names a color
 * resource and must be resolved through Resources or a compat helper before use; it is not an ARGB
 * value. Ids rise strictly in declaration order from 2131034140 to 2131034850.
 */
package com.evtetro.sdk.plugin.directions;

import androidx.annotation.ColorRes;

public final class R$color {
	@ColorRes
	public static final int androidx_core_ripple_material_light = 2131034140;

	@ColorRes
	public static final int androidx_core_secondary_text_default_material_light = 2131034141;

	@ColorRes
	public static final int common_google_signin_btn_text_dark = 2131034175;

	@ColorRes
	public static final int common_google_signin_btn_text_dark_default = 2131034176;

	@ColorRes
	public static final int common_google_signin_btn_text_dark_disabled = 2131034177;

	@ColorRes
	public static final int common_google_signin_btn_text_dark_focused = 2131034178;

	@ColorRes
	public static final int common_google_signin_btn_text_dark_pressed = 2131034179;

	@ColorRes
	public static final int common_google_signin_btn_text_light = 2131034180;

	@ColorRes
	public static final int common_google_signin_btn_text_light_default = 2131034181;

	@ColorRes
	public static final int common_google_signin_btn_text_light_disabled = 2131034182;

	@ColorRes
	public static final int common_google_signin_btn_text_light_focused = 2131034183;

	@ColorRes
	public static final int common_google_signin_btn_text_light_pressed = 2131034184;

	@ColorRes
	public static final int common_google_signin_btn_tint = 2131034185;

	@ColorRes
	public static final int darkGrey = 2131034187;

	/**
	 * The evtetro_maps_ colors run without a break from 2131034621 to 2131034628, far above
	 * darkGrey's 2131034187, so a given color is reached through its field name, never through an
	 * offset from another id.
	 */
	@ColorRes
	public static final int evtetro_maps_blue = 2131034621;

	@ColorRes
	public static final int evtetro_maps_blue_indoor = 2131034622;

	@ColorRes
	public static final int evtetro_maps_dim_gray = 2131034623;

	@ColorRes
	public static final int evtetro_maps_gray = 2131034624;

	@ColorRes
	public static final int evtetro_maps_gray_dark = 2131034625;

	@ColorRes
	public static final int evtetro_maps_light_gray = 2131034626;

	@ColorRes
	public static final int evtetro_maps_location_layer_blue = 2131034627;

	@ColorRes
	public static final int evtetro_maps_location_layer_gray = 2131034628;

	@ColorRes
	public static final int notification_action_color_filter = 2131034795;

	@ColorRes
	public static final int notification_icon_bg_color = 2131034796;

	@ColorRes
	public static final int notification_material_background_media_default_color = 2131034797;

	@ColorRes
	public static final int primary_text_default_material_dark = 2131034813;

	@ColorRes
	public static final int ripple_material_light = 2131034825;

	@ColorRes
	public static final int secondary_text_default_material_dark = 2131034827;

	@ColorRes
	public static final int secondary_text_default_material_light = 2131034828;

	/**
	 * white, 2131034850, is the highest id in the class, so a range check built from this class
	 * ends here.
	 */
	@ColorRes
	public static final int white = 2131034850;

}
