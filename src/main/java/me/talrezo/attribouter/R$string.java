/*
 * Holds a flat table of named int keys, one per string entry, with no methods, state or call
 * order; other code reads the values directly.
 */
package me.talrezo.attribouter;

/**
 * The class is final and has only static members, so it is never subclassed. Each field is a
 * static final int set from a literal, so javac copies its value into every class that reads it.
 * Changing a number here takes effect in those callers only after they are recompiled.
 */
public final class R$string {
    /**
     * Values rise in the same order as the alphabetical names, and no two are equal, so each name
     * maps to exactly one key.
     */
    public static final int abc_action_bar_home_description = 2131820548;
    public static final int abc_action_bar_up_description = 2131820549;
    public static final int abc_action_menu_overflow_description = 2131820550;
    public static final int abc_action_mode_done = 2131820551;
    public static final int abc_activity_chooser_view_see_all = 2131820552;
    public static final int abc_activitychooserview_choose_application = 2131820553;
    public static final int abc_capital_off = 2131820554;
    public static final int abc_capital_on = 2131820555;
    public static final int abc_font_family_body_1_material = 2131820556;
    public static final int abc_font_family_body_2_material = 2131820557;
    public static final int abc_font_family_button_material = 2131820558;
    public static final int abc_font_family_caption_material = 2131820559;
    public static final int abc_font_family_display_1_material = 2131820560;
    public static final int abc_font_family_display_2_material = 2131820561;
    public static final int abc_font_family_display_3_material = 2131820562;
    public static final int abc_font_family_display_4_material = 2131820563;
    public static final int abc_font_family_headline_material = 2131820564;
    public static final int abc_font_family_menu_material = 2131820565;
    public static final int abc_font_family_subhead_material = 2131820566;
    public static final int abc_font_family_title_material = 2131820567;
    /**
     * The numbers are not contiguous: 2131820567 above is followed by 2131820578 here, a jump of
     * 11. Code must not derive one constant from another by adding an offset.
     */
    public static final int abc_search_hint = 2131820578;
    public static final int abc_searchview_description_clear = 2131820579;
    public static final int abc_searchview_description_query = 2131820580;
    public static final int abc_searchview_description_search = 2131820581;
    public static final int abc_searchview_description_submit = 2131820582;
    public static final int abc_searchview_description_voice = 2131820583;
    public static final int abc_shareactionprovider_share_with = 2131820584;
    public static final int abc_shareactionprovider_share_with_application = 2131820585;
    public static final int abc_toolbar_collapse_description = 2131820586;
    /**
     * Another gap, from 2131820586 to 2131820656, so the keys are spread across a wide range
     * rather than packed.
     */
    public static final int appbar_scrolling_view_behavior = 2131820656;
    public static final int bottom_sheet_behavior = 2131820702;
    public static final int character_counter_pattern = 2131820723;
    /**
     * The desc_ and title_ entries use this package's own prefix, while the abc_ ones above form a
     * separate naming group. All of them are plain int keys read the same way.
     */
    public static final int desc_attribouter_licenses_legal = 2131820761;
    public static final int password_toggle_content_description = 2131820930;
    public static final int path_password_eye = 2131820931;
    public static final int path_password_eye_mask_strike_through = 2131820932;
    public static final int path_password_eye_mask_visible = 2131820933;
    public static final int path_password_strike_through = 2131820934;
    public static final int search_menu_title = 2131821015;
    public static final int status_bar_notification_info_overflow = 2131821044;
    /**
     * From here to the end, the fifteen title_attribouter_ names take consecutive values. The
     * first is 2131821060 here and the last is 2131821074, one apart each.
     */
    public static final int title_attribouter_about = 2131821060;
    public static final int title_attribouter_contributors = 2131821061;
    public static final int title_attribouter_email = 2131821062;
    public static final int title_attribouter_github = 2131821063;
    public static final int title_attribouter_license = 2131821064;
    public static final int title_attribouter_license_conditions = 2131821065;
    public static final int title_attribouter_license_limitations = 2131821066;
    public static final int title_attribouter_license_permissions = 2131821067;
    public static final int title_attribouter_licenses = 2131821068;
    public static final int title_attribouter_more_info = 2131821069;
    public static final int title_attribouter_rate = 2131821070;
    public static final int title_attribouter_translators = 2131821071;

    /**
     * The blank lines around this field carry no meaning: 2131821071 above is followed by
     * 2131821072 here and 2131821073 next, so the run continues unbroken.
     */
    public static final int title_attribouter_version = 2131821072;

    public static final int title_attribouter_view_overflow = 2131821073;
    public static final int title_attribouter_website = 2131821074;
}
