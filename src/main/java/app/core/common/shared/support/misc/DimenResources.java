/*
 * Lists integer ids of dimension resources as public static final constants, so code can refer to
 * them by name. A value resolves only if it equals the id the packaged resource table gives that
 * dimension. Resources methods such as getDimensionPixelSize throw Resources.NotFoundException for
 * an id that is not present. Values rise in the same order as the alphabetical names, but the
 * sequence has gaps.
 */
package app.core.common.shared.support.misc;

 /**
  * Final, with only static constants. Each is a compile-time constant that javac copies into every
  * class reading it, so a changed value here reaches already compiled callers only after they are
  * rebuilt as well.
  */
 public final class DimenResources
 {
    /**
     * Constants starting abc_ begin at 2131165210, the lowest id in this list, and rise by one per
     * line. Every value must stay unique, since two names sharing one id resolve to the same
     * resource.
     */
    public static final int abc_action_bar_content_inset_material=2131165210;
    public static final int abc_action_bar_content_inset_with_nav=2131165211;
    public static final int abc_action_bar_default_height_material=2131165212;
    public static final int abc_action_bar_default_padding_end_material=2131165213;
    public static final int abc_action_bar_default_padding_start_material=2131165214;
    public static final int abc_action_bar_elevation_material=2131165215;
    public static final int abc_action_bar_icon_vertical_padding_material=2131165216;
    public static final int abc_action_bar_overflow_padding_end_material=2131165217;
    public static final int abc_action_bar_overflow_padding_start_material=2131165218;
    public static final int abc_action_bar_stacked_max_height=2131165219;
    public static final int abc_action_bar_stacked_tab_max_width=2131165220;
    public static final int abc_action_bar_subtitle_bottom_margin_material=2131165221;
    public static final int abc_action_bar_subtitle_top_margin_material=2131165222;
    public static final int abc_action_button_min_height_material=2131165223;
    public static final int abc_action_button_min_width_material=2131165224;
    public static final int abc_action_button_min_width_overflow_material=2131165225;
    public static final int abc_alert_dialog_button_bar_height=2131165226;
    public static final int abc_alert_dialog_button_dimen=2131165227;
    public static final int abc_button_inset_horizontal_material=2131165228;
    public static final int abc_button_inset_vertical_material=2131165229;
    public static final int abc_button_padding_horizontal_material=2131165230;
    public static final int abc_button_padding_vertical_material=2131165231;
    public static final int abc_cascading_menus_min_smallest_width=2131165232;
    public static final int abc_config_prefDialogWidth=2131165233;
    public static final int abc_control_corner_material=2131165234;
    public static final int abc_control_inset_material=2131165235;
    public static final int abc_control_padding_material=2131165236;
    public static final int abc_dialog_corner_radius_material=2131165237;
    public static final int abc_dialog_fixed_height_major=2131165238;
    public static final int abc_dialog_fixed_height_minor=2131165239;
    public static final int abc_dialog_fixed_width_major=2131165240;
    public static final int abc_dialog_fixed_width_minor=2131165241;
    public static final int abc_dialog_list_padding_bottom_no_buttons=2131165242;
    public static final int abc_dialog_list_padding_top_no_title=2131165243;
    public static final int abc_dialog_min_width_major=2131165244;
    public static final int abc_dialog_min_width_minor=2131165245;
    public static final int abc_dialog_padding_material=2131165246;
    public static final int abc_dialog_padding_top_material=2131165247;
    public static final int abc_dialog_title_divider_material=2131165248;
    /**
     * The two abc_disabled_alpha ids differ only in the last digit, 2131165249 and 2131165250.
     * Swapping them would still resolve without error and quietly return the other value.
     */
    public static final int abc_disabled_alpha_material_dark=2131165249;
    public static final int abc_disabled_alpha_material_light=2131165250;
    public static final int abc_dropdownitem_icon_width=2131165251;
    public static final int abc_dropdownitem_text_padding_left=2131165252;
    public static final int abc_dropdownitem_text_padding_right=2131165253;
    public static final int abc_edit_text_inset_bottom_material=2131165254;
    public static final int abc_edit_text_inset_horizontal_material=2131165255;
    public static final int abc_edit_text_inset_top_material=2131165256;
    public static final int abc_floating_window_z=2131165257;
    /**
     * The jump from 2131165257 to 2131165261 leaves three ids, 2131165258 to 2131165260, without a
     * constant here.
     */
    public static final int abc_list_item_padding_horizontal_material=2131165261;
    public static final int abc_panel_menu_list_width=2131165262;
    public static final int abc_progress_bar_height_material=2131165263;
    public static final int abc_search_view_preferred_height=2131165264;
    public static final int abc_search_view_preferred_width=2131165265;
    public static final int abc_seekbar_track_background_height_material=2131165266;
    public static final int abc_seekbar_track_progress_height_material=2131165267;
    public static final int abc_select_dialog_padding_start_material=2131165268;
    /**
     * Another gap: 2131165268 is followed by 2131165272, so 2131165269 to 2131165271 have no
     * constant in this class.
     */
    public static final int abc_switch_padding=2131165272;
    /**
     * The text size ids form one unbroken run of eighteen constants, from 2131165273 to
     * 2131165290.
     */
    public static final int abc_text_size_body_1_material=2131165273;
    public static final int abc_text_size_body_2_material=2131165274;
    public static final int abc_text_size_button_material=2131165275;
    public static final int abc_text_size_caption_material=2131165276;
    public static final int abc_text_size_display_1_material=2131165277;
    public static final int abc_text_size_display_2_material=2131165278;
    public static final int abc_text_size_display_3_material=2131165279;
    public static final int abc_text_size_display_4_material=2131165280;
    public static final int abc_text_size_headline_material=2131165281;
    public static final int abc_text_size_large_material=2131165282;
    public static final int abc_text_size_medium_material=2131165283;
    public static final int abc_text_size_menu_header_material=2131165284;
    public static final int abc_text_size_menu_material=2131165285;
    public static final int abc_text_size_small_material=2131165286;
    public static final int abc_text_size_subhead_material=2131165287;
    public static final int abc_text_size_subtitle_material_toolbar=2131165288;
    public static final int abc_text_size_title_material=2131165289;
    public static final int abc_text_size_title_material_toolbar=2131165290;
    /**
     * The compat_ block starts at 2131165365, which is 75 above the last abc_ id, 2131165290. It
     * continues without gaps to 2131165371.
     */
    public static final int compat_button_inset_horizontal_material=2131165365;
    public static final int compat_button_inset_vertical_material=2131165366;
    public static final int compat_button_padding_horizontal_material=2131165367;
    public static final int compat_button_padding_vertical_material=2131165368;
    public static final int compat_control_corner_material=2131165369;
    public static final int compat_notification_large_icon_max_height=2131165370;
    public static final int compat_notification_large_icon_max_width=2131165371;
    /**
     * 2131165462 follows 2131165371, leaving 90 ids between them. This is the first of several
     * wide jumps between name groups.
     */
    public static final int disabled_alpha_material_dark=2131165462;
    public static final int disabled_alpha_material_light=2131165463;
    /**
     * The highlight_, hint_ and hint_pressed_ ids run from 2131165552 to 2131165558, and each dark
     * and light pair sits on adjacent ids. For example, hint_ uses 2131165555 and 2131165556.
     */
    public static final int highlight_alpha_material_colored=2131165552;
    public static final int highlight_alpha_material_dark=2131165553;
    public static final int highlight_alpha_material_light=2131165554;
    public static final int hint_alpha_material_dark=2131165555;
    public static final int hint_alpha_material_light=2131165556;
    public static final int hint_pressed_alpha_material_dark=2131165557;
    public static final int hint_pressed_alpha_material_light=2131165558;
    /**
     * The notification_ ids start at 2131165999 and reach 2131166013 with no gaps, fifteen
     * constants in all.
     */
    public static final int notification_action_icon_size=2131165999;
    public static final int notification_action_text_size=2131166000;
    public static final int notification_big_circle_margin=2131166001;
    public static final int notification_content_margin_start=2131166002;
    public static final int notification_large_icon_height=2131166003;
    public static final int notification_large_icon_width=2131166004;
    public static final int notification_main_column_padding_top=2131166005;
    public static final int notification_media_narrow_margin=2131166006;
    public static final int notification_right_icon_size=2131166007;
    public static final int notification_right_side_padding_top=2131166008;
    public static final int notification_small_icon_background_padding=2131166009;
    public static final int notification_small_icon_size_as_large=2131166010;
    public static final int notification_subtext_size=2131166011;
    public static final int notification_top_pad=2131166012;
    public static final int notification_top_pad_large_text=2131166013;
    /**
     * The otp_view_ ids are five consecutive values, 2131166059 to 2131166063.
     */
    public static final int otp_view_cursor_width=2131166059;
    public static final int otp_view_item_line_width=2131166060;
    public static final int otp_view_item_radius=2131166061;
    public static final int otp_view_item_size=2131166062;
    public static final int otp_view_item_spacing=2131166063;
    /**
     * The tooltip_ ids, 2131166185 to 2131166192, close the list. The highest id here is
     * 2131166192 and the lowest is 2131165210, a spread of 982.
     */
    public static final int tooltip_corner_radius=2131166185;
    public static final int tooltip_horizontal_padding=2131166186;
    public static final int tooltip_margin=2131166187;
    public static final int tooltip_precise_anchor_extra_offset=2131166188;
    public static final int tooltip_precise_anchor_threshold=2131166189;
    public static final int tooltip_vertical_padding=2131166190;
    public static final int tooltip_y_offset_non_touch=2131166191;
    public static final int tooltip_y_offset_touch=2131166192;
}
