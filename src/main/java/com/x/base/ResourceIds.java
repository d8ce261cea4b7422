/*
 * Holds integer identifier tables grouped into three static nested classes. Each class maps field
 * names to fixed int values and has no methods or instance state. Callers read the fields
 * directly, as ResourceIds.id.X, ResourceIds.drawable.X or ResourceIds.LayoutIds.X. Most fields
 * are initialized where they are declared, so they are compile-time constants copied into the code
 * that reads them. The rest are blank finals assigned in a static block of their nested class, so
 * they are read at run time, and the first read initializes that class. Within each class the
 * values rise in declaration order, and the three classes use ranges that do not overlap.
 */
package com.x.base;

/**
 * Serves only as an outer container and declares no fields or methods of its own. Loading it does
 * not initialize id, drawable or LayoutIds, because each nested class is initialized separately on
 * its own first active use.
 */
public final class ResourceIds {
    /**
     * Id table. Its values run in declaration order from 2131296262 up to 2131297371, and the
     * sequence has gaps. For example, auto is 2131296300 and bannerContainer is 2131296302, so a
     * neighbour's value cannot be derived by adding one. Because the values strictly increase, no
     * two fields here share a value. Keeping that order when adding an entry means choosing an
     * unused number between the new entry's neighbours.
     */
    public static final class id {
        /**
         * A field initialized on its declaration line, like this one, is a constant variable. The
         * compiler copies 2131296262 into each class that reads it, so a caller compiled against
         * an older value keeps using that value until the caller is recompiled. The field can also
         * serve as a switch case label or an annotation argument, and reading it does not
         * initialize the id class.
         */
        public static final int FixedBehind = 2131296262;
        public static final int FixedFront = 2131296263;
        public static final int MatchLayout = 2131296265;
        public static final int Scale = 2131296270;
        public static final int Translate = 2131296271;
        /**
         * Lower-case names such as action0 are ordinary Java identifiers and are read exactly like
         * the capitalized ones above, as id.action0. Their case does not change how they are
         * initialized or compiled.
         */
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
        /**
         * The numbering skips 2131296297 and 2131296298 between alertTitle (2131296296) and async
         * (2131296299). Those two values belong to no field in this table.
         */
        public static final int async = 2131296299;
        public static final int auto = 2131296300;
        public static final int bannerContainer = 2131296302;
        public static final int bannerDefaultImage = 2131296303;
        public static final int bannerTitle = 2131296304;
        public static final int bannerViewPager = 2131296305;
        /**
         * Has no initializer; it gets 2131296306 only in the static block at the end of id.
         * Because of this it is not a constant expression: it cannot be a switch case label, and
         * each read goes through the field at run time. The first such read runs id's static
         * initializer. Its value still keeps the ascending order, sitting between bannerViewPager
         * (2131296305) and base_title_back (2131296307).
         */
        public static final int base_load_img;
        /**
         * Like base_load_img, these three fields are assigned later, receiving 2131296307,
         * 2131296308 and 2131296309 in the static block in that textual order. A class that
         * switches over view ids must compare them with if tests rather than case labels.
         */
        public static final int base_title_back;
        public static final int base_title_content_layout;
        public static final int base_title_layout;
        /**
         * Unlike its neighbours, base_title_line is initialized in place with 2131296310. It is
         * therefore a true constant, even though base_title_layout (2131296309) and
         * base_title_right_img (2131296311) on either side are blank finals. In a switch over this
         * group, only this field can be a case label.
         */
        public static final int base_title_line = 2131296310;
        /**
         * These three base_title fields get 2131296311 through 2131296313 only in the static
         * block. The compiler requires each blank static final to be assigned there exactly once,
         * so deleting an assignment, or adding a second one, is a compile error rather than a
         * silent zero.
         */
        public static final int base_title_right_img;
        public static final int base_title_right_text;
        public static final int base_title_text;
        /**
         * The value 2131296314 is skipped after base_title_text (2131296313), so no field in this
         * table holds it.
         */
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
        /**
         * Values jump here from circleIndicator's 2131296350 to 2131296492, and no field in this
         * table uses a value in between.
         */
        public static final int container = 2131296492;
        public static final int contentPanel = 2131296493;
        public static final int coordinator = 2131296495;
        public static final int custom = 2131296498;
        public static final int customPanel = 2131296499;
        public static final int decor_content_parent = 2131296500;
        public static final int default_activity_button = 2131296501;
        public static final int design_bottom_sheet = 2131296503;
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
         * The largest jump in this table occurs here, from radio's 2131296907 to 2131297137.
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
        /**
         * Holds the highest value in the id table, 2131297371, which is still below the lowest
         * LayoutIds value, 2131427328.
         */
        public static final int wrap_content = 2131297371;

        static {
            // Static initializer for id. It runs once, when id is first initialized, after the
            // constant fields have already been set, since constant variables are initialized
            // before any static block runs. The assignments execute in textual order, and each
            // gives one blank final its only value. Together they cover 2131296306 through
            // 2131296313 except 2131296310, which is base_title_line's in-place constant.
            base_load_img = 2131296306;
            base_title_back = 2131296307;
            base_title_content_layout = 2131296308;
            base_title_layout = 2131296309;
            base_title_right_img = 2131296311;
            base_title_right_text = 2131296312;
            base_title_text = 2131296313;
        }
    }

    /**
     * Drawable table, with values from 2131230726 to 2131231383 in declaration order. Every value
     * lies below the id table's lowest value, 2131296262. The gaps vary in size. For example,
     * camera is 2131230819 and the next field, dafault_indexBar_background, is 2131230839.
     */
    public static final class drawable {
        /**
         * As in id, each field with an initializer is a compile-time constant. Reading it neither
         * initializes drawable nor runs drawable's static block.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;
        public static final int app_logo = 2131230809;
        public static final int app_splash = 2131230810;
        public static final int avd_hide_password = 2131230811;
        public static final int avd_show_password = 2131230812;
        public static final int back = 2131230813;
        public static final int base_click_white_gray_color = 2131230814;
        public static final int base_gray_light = 2131230815;
        public static final int base_white = 2131230816;
        public static final int black_background = 2131230817;
        public static final int bottom_trangle = 2131230818;
        public static final int camera = 2131230819;
        /**
         * Use this name as spelled when referring to the field; a differently spelled reference
         * does not compile.
         */
        public static final int dafault_indexBar_background = 2131230839;
        public static final int default_business_rectangle = 2131230840;
        public static final int default_business_square = 2131230841;
        public static final int default_head = 2131230842;
        public static final int denglu_null = 2131230843;
        public static final int design_bottom_navigation_item_background = 2131230844;
        public static final int design_fab_background = 2131230845;
        public static final int design_ic_visibility = 2131230846;
        public static final int design_ic_visibility_off = 2131230847;
        public static final int design_password_eye = 2131230848;
        public static final int design_snackbar_background = 2131230849;
        public static final int detail_baojia = 2131230850;
        public static final int detail_call = 2131230851;
        public static final int detail_contact = 2131230852;
        public static final int detail_gongying_back = 2131230853;
        public static final int detail_save = 2131230854;
        public static final int detail_save_green = 2131230855;
        public static final int detail_share = 2131230856;
        public static final int go = 2131230857;
        public static final int gonganbu = 2131230858;
        public static final int gray_radius = 2131230859;
        public static final int home_white = 2131230860;
        /**
         * The numbering skips 2131230861 through 2131230864 between home_white (2131230860) and
         * im_call (2131230865).
         */
        public static final int im_call = 2131230865;
        public static final int im_call_in = 2131230866;
        public static final int im_call_out = 2131230867;
        public static final int indexable_bg_center_overlay = 2131230873;
        public static final int indexable_bg_md_overlay = 2131230874;
        public static final int jubao_white = 2131230875;
        /**
         * The only blank final in drawable. It receives 2131230876 in the static block below,
         * which keeps the ascending order between jubao_white (2131230875) and location
         * (2131230877). Reading drawable.load initializes drawable. Reading any other field of
         * this class does not, because those are constants inlined by the compiler.
         */
        public static final int load;
        public static final int location = 2131230877;
        public static final int location_gray = 2131230878;
        public static final int more = 2131230879;
        public static final int name_certificate = 2131230880;
        public static final int navigation_empty_icon = 2131230881;
        public static final int no_banner = 2131230882;
        public static final int notification_action_background = 2131230883;
        public static final int notification_bg = 2131230884;
        public static final int notification_bg_low = 2131230885;
        public static final int notification_bg_low_normal = 2131230886;
        public static final int notification_bg_low_pressed = 2131230887;
        public static final int notification_bg_normal = 2131230888;
        public static final int notification_bg_normal_pressed = 2131230889;
        public static final int notification_icon_background = 2131230890;
        public static final int notification_template_icon_bg = 2131230891;
        public static final int notification_template_icon_low_bg = 2131230892;
        public static final int notification_tile_bg = 2131230893;
        public static final int notify_panel_notification_icon_bg = 2131230894;
        /**
         * Values jump here from notify_panel_notification_icon_bg's 2131230894 to 2131231220.
         */
        public static final int remove_icon = 2131231220;
        public static final int search = 2131231221;
        public static final int search_null = 2131231222;
        public static final int shangqing_null = 2131231223;
        public static final int share = 2131231224;
        public static final int shouye_banner = 2131231225;
        public static final int shouye_kind_default_bg = 2131231226;
        public static final int shouye_kind_food = 2131231227;
        public static final int shouye_kind_fruit = 2131231228;
        public static final int shouye_kind_vegetable = 2131231229;
        public static final int tab_fabu = 2131231230;
        public static final int tab_liaoliao = 2131231231;
        public static final int tab_shangqing = 2131231232;
        public static final int tab_shouye = 2131231233;
        public static final int tab_wode = 2131231234;
        public static final int text_star = 2131231235;
        public static final int tooltip_frame_dark = 2131231236;
        public static final int tooltip_frame_light = 2131231237;
        public static final int top_bottom_trangle = 2131231238;
        /**
         * Another jump in the numbering, from top_bottom_trangle's 2131231238 to 2131231372. The
         * last five fields then continue one apart, up to zhuce_clause_selected at 2131231383.
         */
        public static final int uploadimg = 2131231372;
        public static final int white_radius = 2131231373;
        public static final int wode_arrow_bottom = 2131231374;
        public static final int wode_arrow_top = 2131231375;
        public static final int wode_guanzhu = 2131231376;
        public static final int wode_guanzhu_green = 2131231377;
        public static final int wode_jubao = 2131231378;
        public static final int wode_setting = 2131231379;
        public static final int youke_buy = 2131231380;
        public static final int youke_sell = 2131231381;
        public static final int zhuce_clause = 2131231382;
        public static final int zhuce_clause_selected = 2131231383;

        static {
            // This block's single assignment gives load its only value. It runs once, on
            // drawable's first active use, and any further assignment to load is rejected at
            // compile time.
            load = 2131230876;
        }
    }

    /**
     * Layout table, with values from 2131427328 to 2131427590 in declaration order. Every value
     * lies above the id table's highest value, 2131297371. Constant fields here behave as in the
     * other two tables: they are inlined into callers and can be case labels.
     */
    public static final class LayoutIds {
        /**
         * The first 28 fields, from this one through banner, run one apart, from 2131427328 to
         * 2131427355, with no gaps.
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
         * Together with base_title_activity, this field is a blank final filled in by the static
         * block with 2131427356 and 2131427357. Those values come directly after banner
         * (2131427355) and well before design_bottom_navigation_item (2131427398). Neither field
         * can be used where a constant expression is required.
         */
        public static final int base_load_layout;
        public static final int base_title_activity;
        /**
         * Values jump here from base_title_activity's 2131427357 to 2131427398.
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
         * Values jump here from design_text_input_password_icon's 2131427411 to 2131427459. The
         * notification fields then run one apart up to 2131427473.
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
         * The last four fields resume at 2131427587 and end at 2131427590, the highest value in
         * any of the three tables.
         */
        public static final int select_dialog_item_material = 2131427587;
        public static final int select_dialog_multichoice_material = 2131427588;
        public static final int select_dialog_singlechoice_material = 2131427589;
        public static final int support_simple_spinner_dropdown_item = 2131427590;

        static {
            // Static initializer for LayoutIds. It runs only on the class's first active use, for
            // example the first read of base_load_layout. A read of banner or another constant
            // field does not trigger it, because those values are already copied into the reading
            // class.
            base_load_layout = 2131427356;
            base_title_activity = 2131427357;
        }
    }
}
