/*
 * Maps drawable resource names to int ids as compile-time constants tagged @DrawableRes, so lint
 * can flag an id of another resource type passed where a drawable id is expected. An id only
 * identifies a drawable; the image comes from looking it up through Resources or a compat helper
 * with a Context, which nothing here does. As static final constants, the values are copied into
 * each class that reads them when that class is compiled. Ids rise strictly in declaration order
 * from 2131165307 to 2131165561.
 */
package com.evtetro.sdk.plugin.directions;

import androidx.annotation.DrawableRes;

public final class R$drawable {
	/**
	 * The common_ ids take every value from 2131165307 to 2131165325; the icon and text families
	 * use matching suffixes but different ids, for example icon_dark at 2131165308 against
	 * text_dark at 2131165317.
	 */
	@DrawableRes
	public static final int common_full_open_on_phone = 2131165307;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark = 2131165308;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark_focused = 2131165309;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark_normal = 2131165310;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131165311;

	@DrawableRes
	public static final int common_google_signin_btn_icon_disabled = 2131165312;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light = 2131165313;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light_focused = 2131165314;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light_normal = 2131165315;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light_normal_background = 2131165316;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark = 2131165317;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark_focused = 2131165318;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark_normal = 2131165319;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark_normal_background = 2131165320;

	@DrawableRes
	public static final int common_google_signin_btn_text_disabled = 2131165321;

	@DrawableRes
	public static final int common_google_signin_btn_text_light = 2131165322;

	@DrawableRes
	public static final int common_google_signin_btn_text_light_focused = 2131165323;

	@DrawableRes
	public static final int common_google_signin_btn_text_light_normal = 2131165324;

	@DrawableRes
	public static final int common_google_signin_btn_text_light_normal_background = 2131165325;

	/**
	 * googleg_disabled_color_18 and googleg_standard_color_18, at 2131165343 and 2131165344, sit
	 * between the common_ run and the evtetro_maps_ run.
	 */
	@DrawableRes
	public static final int googleg_disabled_color_18 = 2131165343;

	@DrawableRes
	public static final int googleg_standard_color_18 = 2131165344;

	/**
	 * The evtetro_maps_ drawables form one unbroken run from 2131165478 here to user_stroke_icon
	 * at 2131165510.
	 */
	@DrawableRes
	public static final int evtetro_maps_action_danger = 2131165478;

	@DrawableRes
	public static final int evtetro_maps_action_normal = 2131165479;

	@DrawableRes
	public static final int evtetro_maps_action_safe = 2131165480;

	@DrawableRes
	public static final int evtetro_maps_arrow_down = 2131165481;

	@DrawableRes
	public static final int evtetro_maps_bhuwan_logo_icon = 2131165482;

	@DrawableRes
	public static final int evtetro_maps_compass_bg = 2131165483;

	@DrawableRes
	public static final int evtetro_maps_compass_icon = 2131165484;

	/**
	 * danger (2131165485) is not action_danger (2131165478), and evtetro_maps_safe (2131165501) is
	 * not evtetro_maps_safety (2131165502); names this close are easy to swap, and the int type
	 * does not catch it.
	 */
	@DrawableRes
	public static final int evtetro_maps_danger = 2131165485;

	@DrawableRes
	public static final int evtetro_maps_fab_corona = 2131165486;

	@DrawableRes
	public static final int evtetro_maps_floor_layer_bg = 2131165487;

	@DrawableRes
	public static final int evtetro_maps_info_bg_selector = 2131165488;

	@DrawableRes
	public static final int evtetro_maps_info_icon_default = 2131165489;

	@DrawableRes
	public static final int evtetro_maps_info_icon_selected = 2131165490;

	/**
	 * evtetro_maps_logo_icon (2131165491) and evtetro_maps_logo_icon_global (2131165492) are
	 * distinct resources. Choosing one over the other is up to the caller, and nothing in the id
	 * type prevents the swap.
	 */
	@DrawableRes
	public static final int evtetro_maps_logo_icon = 2131165491;

	@DrawableRes
	public static final int evtetro_maps_logo_icon_global = 2131165492;

	/**
	 * marker_icon_default (2131165493) and markerview_icon_default (2131165494) differ only by the
	 * view in the name and are separate ids.
	 */
	@DrawableRes
	public static final int evtetro_maps_marker_icon_default = 2131165493;

	@DrawableRes
	public static final int evtetro_maps_markerview_icon_default = 2131165494;

	@DrawableRes
	public static final int evtetro_maps_mylocation_bg_shape = 2131165495;

	@DrawableRes
	public static final int evtetro_maps_mylocation_icon_bearing = 2131165496;

	@DrawableRes
	public static final int evtetro_maps_mylocation_icon_default = 2131165497;

	@DrawableRes
	public static final int evtetro_maps_poi_eloc_grey = 2131165498;

	@DrawableRes
	public static final int evtetro_maps_popup_window_transparent = 2131165499;

	@DrawableRes
	public static final int evtetro_maps_rounded_corner = 2131165500;

	@DrawableRes
	public static final int evtetro_maps_safe = 2131165501;

	@DrawableRes
	public static final int evtetro_maps_safety = 2131165502;

	@DrawableRes
	public static final int evtetro_maps_strip_bg = 2131165503;

	@DrawableRes
	public static final int evtetro_maps_text_selector = 2131165504;

	/**
	 * user_bearing_icon, user_icon, user_icon_shadow and user_icon_stale (2131165505 to
	 * 2131165508) are independent ids, apart from mylocation_icon_bearing and
	 * mylocation_icon_default at 2131165496 and 2131165497.
	 */
	@DrawableRes
	public static final int evtetro_maps_user_bearing_icon = 2131165505;

	@DrawableRes
	public static final int evtetro_maps_user_icon = 2131165506;

	@DrawableRes
	public static final int evtetro_maps_user_icon_shadow = 2131165507;

	@DrawableRes
	public static final int evtetro_maps_user_icon_stale = 2131165508;

	@DrawableRes
	public static final int evtetro_maps_user_puck_icon = 2131165509;

	@DrawableRes
	public static final int evtetro_maps_user_stroke_icon = 2131165510;

	/**
	 * The notification_ ids take every value from 2131165550 to 2131165560, and
	 * notify_panel_notification_icon_bg closes the class at 2131165561, its highest id.
	 */
	@DrawableRes
	public static final int notification_action_background = 2131165550;

	@DrawableRes
	public static final int notification_bg = 2131165551;

	@DrawableRes
	public static final int notification_bg_low = 2131165552;

	@DrawableRes
	public static final int notification_bg_low_normal = 2131165553;

	@DrawableRes
	public static final int notification_bg_low_pressed = 2131165554;

	@DrawableRes
	public static final int notification_bg_normal = 2131165555;

	@DrawableRes
	public static final int notification_bg_normal_pressed = 2131165556;

	@DrawableRes
	public static final int notification_icon_background = 2131165557;

	@DrawableRes
	public static final int notification_template_icon_bg = 2131165558;

	@DrawableRes
	public static final int notification_template_icon_low_bg = 2131165559;

	@DrawableRes
	public static final int notification_tile_bg = 2131165560;

	@DrawableRes
	public static final int notify_panel_notification_icon_bg = 2131165561;

}
