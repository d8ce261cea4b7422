/*
 * Holds integer resource identifiers as named constants, split into layout ids and view ids, so
 * that other classes can refer to them through these nested classes instead of through the
 * generated R class directly. Some fields are plain int literals and others copy a value from
 * R.layout or R.id. The map activity in this module reads its screen layout and its map view id
 * from here. Nothing is computed beyond those assignments: every member is a static final int.
 */
package com.x.maploc;

/**
 * Only nested holder classes are declared and no instance state exists, so callers reach every
 * value statically, the way the map screen reaches AppResources.LayoutRes.maploc_map_activity.
 */
public final class AppResources {
    
    /**
     * Layout identifiers, meant for calls such as setContentView. A name may appear both here and
     * in IdRes with a different value, as design_menu_item_action_area does, because the two
     * nested classes are separate namespaces. Pick the class that matches the kind of id the
     * receiving call expects, since to the compiler an id of the wrong kind is still just an int.
     */
    public static final class LayoutRes {
        
        /**
         * The literal values here and in the run below are fixed numbers that stay the same
         * whatever R holds, while a field that copies an R field, such as maploc_map_activity,
         * follows the value R gives it.
         */
        public static final int base_title_activity = 2131427357;
        public static final int base_load_layout = 2131427356;
        /**
         * The map screen's layout, read by MapActivity.onCreate; renaming or removing this field
         * breaks that call.
         */
        public static final int maploc_map_activity = R.layout.maploc_map_activity;

        /**
         * From here down to banner the literals rise by exactly one per line, from 2131427328 to
         * 2131427355. base_load_layout and base_title_activity above continue that run with
         * 2131427356 and 2131427357. Two layout constants that shared a value could not be told
         * apart by any caller.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        public static final int abc_tooltip = 2131427354;
        public static final int banner = 2131427355;
        /**
         * The design_ entries jump to 2131427398 and again rise by one per line, up to 2131427411
         * at design_text_input_password_icon.
         */
        public static final int design_bottom_navigation_item = 2131427398;
        public static final int design_bottom_sheet_dialog = 2131427399;
        public static final int design_layout_snackbar = 2131427400;
        public static final int design_layout_snackbar_include = 2131427401;
        public static final int design_layout_tab_icon = 2131427402;
        public static final int design_layout_tab_text = 2131427403;
        public static final int design_menu_item_action_area = 2131427404;
        public static final int design_navigation_item = 2131427405;
        public static final int design_navigation_item_header = 2131427406;
        public static final int design_navigation_item_separator = 2131427407;
        public static final int design_navigation_item_subheader = 2131427408;
        public static final int design_navigation_menu = 2131427409;
        public static final int design_navigation_menu_item = 2131427410;
        public static final int design_text_input_password_icon = 2131427411;
        /**
         * The notification_ entries form another consecutive block, running from 2131427459 to
         * 2131427473.
         */
        public static final int notification_action = 2131427459;
        public static final int notification_action_tombstone = 2131427460;
        public static final int notification_media_action = 2131427461;
        public static final int notification_media_cancel_action = 2131427462;
        public static final int notification_template_big_media = 2131427463;
        public static final int notification_template_big_media_custom = 2131427464;
        public static final int notification_template_big_media_narrow = 2131427465;
        public static final int notification_template_big_media_narrow_custom = 2131427466;
        public static final int notification_template_custom_big = 2131427467;
        public static final int notification_template_icon_group = 2131427468;
        public static final int notification_template_lines_media = 2131427469;
        public static final int notification_template_media = 2131427470;
        public static final int notification_template_media_custom = 2131427471;
        public static final int notification_template_part_chronometer = 2131427472;
        public static final int notification_template_part_time = 2131427473;
        /**
         * These last four, from 2131427587 to 2131427590, are the largest values in LayoutRes.
         */
        public static final int select_dialog_item_material = 2131427587;
        public static final int select_dialog_multichoice_material = 2131427588;
        public static final int select_dialog_singlechoice_material = 2131427589;
        public static final int support_simple_spinner_dropdown_item = 2131427590;
    }
    
    /**
     * View identifiers, meant for lookups such as findViewById. The first group mixes R.id copies
     * with a few literals. From FixedBehind down, every entry is a literal, and the values ascend
     * strictly from 2131296262 to 2131297293 at visible.
     */
    public static final class IdRes {

        /**
         * wrap_content is a literal that sits outside the sorted block below and is larger than
         * every value in it: 2131297371 against that block's top of 2131297293.
         */
        public static final int wrap_content = 2131297371;
        /**
         * The map view id that MapActivity looks up right after setting its layout. If no view
         * with this id exists in that layout, findViewById returns null and the activity's next
         * call on the map view throws.
         */
        public static final int maploc_mapview = R.id.maploc_mapview;

        /**
         * These entries copy R.id values, so they follow whatever ids the resource build assigns.
         * base_title_layout, at 2131296309, is the one literal among them and stays fixed whatever
         * R holds.
         */
        public static final int MatchLayout = R.id.MatchLayout;
        public static final int base_title_back = R.id.base_title_back;
        public static final int base_title_text = R.id.base_title_text;
        public static final int base_title_layout = 2131296309;
        
        public static final int base_title_right_text = R.id.base_title_right_text;
        public static final int base_title_right_img = R.id.base_title_right_img;
        public static final int base_title_line = R.id.base_title_line;
        public static final int base_title_content_layout = R.id.base_title_content_layout;
        public static final int base_load_img = R.id.base_load_img;
        public static final int bannerViewPager = R.id.bannerViewPager;
        public static final int bannerTitle = R.id.bannerTitle;
        public static final int bannerDefaultImage = R.id.bannerDefaultImage;
        public static final int bannerContainer = R.id.bannerContainer;

        /**
         * Each of these literals is a compile-time constant, so code that reads one gets the
         * number inlined when it is compiled. Changing a value here reaches only the callers that
         * are recompiled.
         */
        public static final int FixedBehind = 2131296262;
        public static final int FixedFront = 2131296263;
        public static final int Scale = 2131296270;
        public static final int Translate = 2131296271;
        public static final int action0 = 2131296275;
        public static final int action_bar = 2131296276;
        public static final int action_bar_activity_content = 2131296277;
        public static final int action_bar_container = 2131296278;
        public static final int action_bar_root = 2131296279;
        public static final int action_bar_spinner = 2131296280;
        public static final int action_bar_subtitle = 2131296281;
        public static final int action_bar_title = 2131296282;
        public static final int action_container = 2131296283;
        public static final int action_context_bar = 2131296284;
        public static final int action_divider = 2131296285;
        public static final int action_image = 2131296286;
        public static final int action_menu_divider = 2131296287;
        public static final int action_menu_presenter = 2131296288;
        public static final int action_mode_bar = 2131296289;
        public static final int action_mode_bar_stub = 2131296290;
        public static final int action_mode_close_button = 2131296291;
        public static final int action_text = 2131296292;
        public static final int actions = 2131296293;
        public static final int activity_chooser_view_content = 2131296294;
        public static final int add = 2131296295;
        public static final int alertTitle = 2131296296;
        public static final int async = 2131296299;
        public static final int auto = 2131296300;
        public static final int blocking = 2131296315;
        public static final int bottom = 2131296316;
        public static final int buttonPanel = 2131296317;
        public static final int cancel_action = 2131296319;
        public static final int center = 2131296322;
        public static final int center_crop = 2131296323;
        public static final int center_inside = 2131296325;
        public static final int checkbox = 2131296347;
        public static final int chronometer = 2131296348;
        public static final int circleIndicator = 2131296350;
        public static final int container = 2131296492;
        public static final int contentPanel = 2131296493;
        public static final int coordinator = 2131296495;
        public static final int custom = 2131296498;
        public static final int customPanel = 2131296499;
        public static final int decor_content_parent = 2131296500;
        public static final int default_activity_button = 2131296501;
        public static final int design_bottom_sheet = 2131296503;
        /**
         * This has the same name as LayoutRes.design_menu_item_action_area but a different value,
         * 2131296504 against 2131427404. The qualifying class decides which one a caller gets.
         */
        public static final int design_menu_item_action_area = 2131296504;
        public static final int design_menu_item_action_area_stub = 2131296505;
        public static final int design_menu_item_text = 2131296506;
        public static final int design_navigation_view = 2131296507;
        public static final int edit_query = 2131296509;
        public static final int end = 2131296510;
        public static final int end_padder = 2131296511;
        public static final int expand_activities_button = 2131296517;
        public static final int expanded_menu = 2131296518;
        public static final int fill = 2131296536;
        public static final int fit_center = 2131296540;
        public static final int fit_end = 2131296541;
        public static final int fit_start = 2131296542;
        public static final int fit_xy = 2131296543;
        public static final int fixed = 2131296544;
        public static final int forever = 2131296546;
        public static final int ghost_view = 2131296549;
        public static final int home = 2131296594;
        public static final int icon = 2131296601;
        public static final int icon_group = 2131296602;
        public static final int image = 2131296625;
        public static final int indicatorInside = 2131296628;
        public static final int info = 2131296629;
        public static final int italic = 2131296631;
        public static final int item_touch_helper_previous_elevation = 2131296632;
        public static final int largeLabel = 2131296636;
        public static final int left = 2131296640;
        public static final int line1 = 2131296655;
        public static final int line3 = 2131296656;
        public static final int listMode = 2131296657;
        public static final int list_item = 2131296658;

        /**
         * The values skip from 2131296658 at list_item to 2131296866 here, and the ascending order
         * holds across the gap.
         */
        public static final int masked = 2131296866;
        public static final int matrix = 2131296867;
        public static final int media_actions = 2131296868;
        public static final int message = 2131296870;
        public static final int mini = 2131296873;
        public static final int multiply = 2131296874;
        public static final int navigation_header_container = 2131296876;
        public static final int none = 2131296878;
        public static final int normal = 2131296879;
        public static final int notification_background = 2131296880;
        public static final int notification_main_column = 2131296881;
        public static final int notification_main_column_container = 2131296882;
        public static final int numIndicator = 2131296883;
        public static final int numIndicatorInside = 2131296884;
        public static final int parallax = 2131296891;
        public static final int parentPanel = 2131296892;
        public static final int parent_matrix = 2131296893;
        public static final int pin = 2131296896;
        public static final int progress_circular = 2131296905;
        public static final int progress_horizontal = 2131296906;
        public static final int radio = 2131296907;
        /**
         * The values jump again, from 2131296907 at radio to 2131297137 here, and keep rising to
         * the end of the block.
         */
        public static final int right = 2131297137;
        public static final int right_icon = 2131297138;
        public static final int right_side = 2131297139;
        public static final int save_image_matrix = 2131297142;
        public static final int save_non_transition_alpha = 2131297143;
        public static final int save_scale_type = 2131297144;
        public static final int screen = 2131297145;
        public static final int scrollIndicatorDown = 2131297147;
        public static final int scrollIndicatorUp = 2131297148;
        public static final int scrollView = 2131297149;
        public static final int scrollable = 2131297150;
        public static final int search_badge = 2131297151;
        public static final int search_bar = 2131297152;
        public static final int search_button = 2131297153;
        public static final int search_close_btn = 2131297154;
        public static final int search_edit_frame = 2131297155;
        public static final int search_go_btn = 2131297156;
        public static final int search_mag_icon = 2131297161;
        public static final int search_plate = 2131297162;
        public static final int search_src_text = 2131297163;
        public static final int search_voice_btn = 2131297166;
        public static final int select_dialog_listview = 2131297169;
        public static final int shortcut = 2131297204;
        public static final int smallLabel = 2131297237;
        public static final int snackbar_action = 2131297238;
        public static final int snackbar_text = 2131297239;
        public static final int spacer = 2131297241;
        public static final int split_action_bar = 2131297242;
        public static final int src_atop = 2131297244;
        public static final int src_in = 2131297245;
        public static final int src_over = 2131297246;
        public static final int start = 2131297247;
        public static final int status_bar_latest_event_content = 2131297248;
        public static final int submenuarrow = 2131297249;
        public static final int submit_area = 2131297250;
        public static final int tabMode = 2131297251;
        public static final int tag_transition_group = 2131297252;
        public static final int text = 2131297253;
        public static final int text2 = 2131297254;
        public static final int textSpacerNoButtons = 2131297255;
        public static final int textSpacerNoTitle = 2131297256;
        public static final int text_input_password_toggle = 2131297257;
        public static final int textinput_counter = 2131297258;
        public static final int textinput_error = 2131297259;
        public static final int time = 2131297261;
        public static final int title = 2131297262;
        public static final int titleDividerNoCustom = 2131297263;
        public static final int titleView = 2131297264;
        public static final int title_template = 2131297265;
        public static final int top = 2131297268;
        public static final int topPanel = 2131297269;
        public static final int touch_outside = 2131297270;
        public static final int transition_current_scene = 2131297271;
        public static final int transition_layout_save = 2131297272;
        public static final int transition_position = 2131297273;
        public static final int transition_scene_layoutid_cache = 2131297274;
        public static final int transition_transform = 2131297275;
        public static final int uniform = 2131297286;
        public static final int up = 2131297287;
        public static final int view_offset_helper = 2131297291;
        public static final int visible = 2131297293;
    }
}
