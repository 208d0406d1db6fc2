/*
 * Maps names to fixed int values, sorted into eight nested holder classes by kind: arrays, colors,
 * drawables, ids, layouts, raw entries, strings and styles. Callers read a value through its
 * holder, as ResourceIds.string.app_name; no method here reads or writes any field. In every
 * holder the fields run in ASCII name order and their values rise with that order, so no holder
 * repeats a value. The eight holders also sit in separate numeric bands that climb in the order
 * they are declared, from 2130903040 up to 2131755292, so no int belongs to two names.
 */
package com.pelmenia.kaizerus;

/**
 * The outer class has no fields of its own and only gives the holders a shared name. It is final
 * and its constructor is private, so code outside can neither build nor extend it. Every value
 * lives in a static field of a nested holder, and none of them depends on an instance.
 */
public final class ResourceIds {
  /**
   * Only code inside ResourceIds could call this, and none does. Because no field is per instance,
   * even such a call would give an object with no state worth keeping.
   */
  private ResourceIds() {
  }

  /**
   * Seven entries that form one unbroken run, 2130903040 to 2130903046, which is the lowest band
   * of all the holders. Since the run has no gaps, subtracting 2130903040 gives a position from 0
   * to 6 that matches the order of declaration. For example, network_optimize_stages 2130903045
   * gives 5, the sixth field. That sum stays true only while no entry is added, removed or renamed
   * out of sort order.
   */
  public static final class array {
    /**
     * The fields are public static but not final. They are therefore not constant expressions: a
     * switch can't use them as case labels, and callers don't fold them in when they compile.
     * Reading one loads the holder class first. Any code can also assign a new value, and every
     * later reader then sees it.
     */
    public static int battery_cool_stages = 2130903040;

    /**
     * Comes right after battery_cool_stages because "battery" sorts before "boost". Its value is
     * one higher, as with each neighbour in this holder.
     */
    public static int boost_scan_stages = 2130903041;

    public static int cache_clean_stages = 2130903042;

    public static int fps_optimize_stages = 2130903043;

    /**
     * fps_optimize_stages and fps_settings_stages share the prefix "fps_". They are placed by the
     * letters after it, 'o' before 's', which gives 2130903043 and then 2130903044.
     */
    public static int fps_settings_stages = 2130903044;

    public static int network_optimize_stages = 2130903045;

    public static int stability_fix_stages = 2130903046;

    /**
     * Like the outer class, this holder can't be built from outside. Its values are only read
     * through the class name.
     */
    private array() {
    }
  }

  /**
   * One entry, 2131099769. It sits above the whole array band and below the lowest drawable value,
   * 2131230812, so a range check on an int is enough to tell a color value from its neighbours.
   */
  public static final class color {
    public static int splash_bg = 2131099769;

    private color() {
    }
  }

  /**
   * Ten entries whose values rise but with gaps, so the position of a name can't be worked out by
   * subtraction. The first two names are next to each other, yet 2131230812 and 2131230862 are 50
   * apart. The runs are: one value alone, four in a row from 2131230862 to 2131230865, four more
   * from 2131230904 to 2131230907, then 2131230924 alone.
   */
  public static final class drawable {
    /**
     * The only entry below the four bg_ values. It comes first because "app" sorts before "bg".
     */
    public static int app_launcher_icon = 2131230812;

    public static int bg_admob_ad_label = 2131230862;

    public static int bg_admob_native_card = 2131230863;

    public static int bg_admob_native_cta = 2131230864;

    /**
     * bg_launch_splash closes the four-value run at 2131230865. The next entry, ic_splash_empty,
     * jumps to 2131230904.
     */
    public static int bg_launch_splash = 2131230865;

    public static int ic_splash_empty = 2131230904;

    /**
     * ic_splash_logo, ic_splash_orb and ice_wall_preview keep the run at 2131230905 to 2131230907.
     * ice_wall_preview sorts after ic_splash_orb because '_' has a lower ASCII code than 'e'.
     */
    public static int ic_splash_logo = 2131230905;

    public static int ic_splash_orb = 2131230906;

    public static int ice_wall_preview = 2131230907;

    /**
     * 2131230924 is 17 above ice_wall_preview, so the value right after 2131230907 in this band
     * matches no field here.
     */
    public static int splash_cold_start_vignette = 2131230924;

    private drawable() {
    }
  }

  /**
   * Fifteen entries in two unbroken runs. The first seven cover 2131296316 to 2131296322, and the
   * eight native_ad_ entries cover 2131296423 to 2131296430. Both groups have names ending in
   * advertiser, body, cta and media, but those pairs never share a value. For example, the body
   * entries are 2131296319 and 2131296424, so a name from one group can't stand in for its twin in
   * the other.
   */
  public static final class id {
    public static int ad_admob_advertiser = 2131296316;

    public static int ad_admob_app_icon = 2131296317;

    public static int ad_admob_attribution = 2131296318;

    public static int ad_admob_body = 2131296319;

    public static int ad_admob_cta = 2131296320;

    public static int ad_admob_headline = 2131296321;

    public static int ad_admob_media = 2131296322;

    /**
     * The native_ad_ run starts 101 above the end of the first run (2131296322). Values between
     * the two runs match no field in this holder.
     */
    public static int native_ad_advertiser = 2131296423;

    public static int native_ad_body = 2131296424;

    public static int native_ad_cta = 2131296425;

    public static int native_ad_icon = 2131296426;

    public static int native_ad_media = 2131296427;

    /**
     * native_ad_options, stars and title have no same-suffix partner among the first seven
     * entries. They are ids only this group provides.
     */
    public static int native_ad_options = 2131296428;

    public static int native_ad_stars = 2131296429;

    public static int native_ad_title = 2131296430;

    private id() {
    }
  }

  /**
   * Two entries with values right after one another, 2131492918 and 2131492919. They sort by the
   * word after "native_", and "admob" comes before "max".
   */
  public static final class layout {
    public static int native_admob_ad_item = 2131492918;

    public static int native_max_ad_item = 2131492919;

    private layout() {
    }
  }

  /**
   * Seven entries. map_grid_overlay is 2131623939 and world_map is 2131623941, so 2131623940 names
   * no field here. The five world_region_ entries then run without a gap from 2131623942 to
   * 2131623946.
   */
  public static final class raw {
    public static int map_grid_overlay = 2131623939;

    /**
     * world_map sorts ahead of every world_region_ name because 'm' comes before 'r'. That is why
     * it holds the lowest value of the six world_ entries.
     */
    public static int world_map = 2131623941;

    public static int world_region_africa = 2131623942;

    public static int world_region_asia_pacific = 2131623943;

    public static int world_region_europe = 2131623944;

    public static int world_region_north_america = 2131623945;

    public static int world_region_south_america = 2131623946;

    private raw() {
    }
  }

  /**
   * The largest holder. Its values rise from 2131689499 to 2131690166, always upward but often
   * with gaps, so neighbours can't be assumed to differ by one. Examples: cache_title 2131689597
   * is followed by cd_advertiser_icon 2131689605 (a step of 8), and loading_stabilizing_net
   * 2131689777 is followed by maint_battery_sub 2131689838 (a step of 61). Any int from 2131689499
   * to 2131690166 lies in this band, but only the listed values name a field.
   */
  public static final class string {
    /**
     * Sorts before the next name because '_' (95) is lower than 'm' (109) in ASCII. That rule puts
     * short prefixes ahead of longer words throughout this holder.
     */
    public static int ad_attribution_label = 2131689499;

    /**
     * Although the name ends in _id, the field holds only the int 2131689500, the same kind of
     * value as every other entry in this holder.
     */
    public static int admob_application_id = 2131689500;

    public static int ai_chat_buy_tokens = 2131689501;

    public static int ai_chat_cancel = 2131689502;

    public static int ai_chat_placeholder = 2131689503;

    public static int ai_chat_send_cd = 2131689504;

    public static int ai_chat_tokens_message = 2131689505;

    public static int ai_chat_tokens_title = 2131689506;

    public static int ai_opt_cd_close = 2131689507;

    public static int ai_opt_cd_expand = 2131689508;

    public static int ai_opt_go_to = 2131689509;

    public static int ai_opt_home_subtitle = 2131689510;

    public static int ai_opt_home_title = 2131689511;

    public static int ai_opt_panel_brand = 2131689512;

    public static int ai_opt_result_dpi_label = 2131689513;

    public static int ai_opt_result_dpi_prefix = 2131689514;

    public static int ai_opt_result_pointer_label = 2131689515;

    public static int ai_opt_result_pointer_prefix = 2131689516;

    public static int ai_opt_result_touch_label = 2131689517;

    public static int ai_opt_result_touch_prefix = 2131689518;

    public static int ai_opt_results_title = 2131689519;

    public static int ai_opt_sidebar_ai = 2131689520;

    public static int ai_opt_sidebar_ice = 2131689521;

    public static int ai_opt_sidebar_main = 2131689522;

    public static int ai_opt_sidebar_optimize = 2131689523;

    public static int ai_opt_sidebar_settings = 2131689524;

    /**
     * 2131689526 comes two above ai_opt_sidebar_settings (2131689524), so 2131689525 matches no
     * field here.
     */
    public static int app_name = 2131689526;

    public static int badge_fps = 2131689539;

    public static int badge_free = 2131689540;

    public static int badge_stable = 2131689541;

    public static int battery_cause_bg = 2131689542;

    public static int battery_cause_cpu = 2131689543;

    public static int battery_check_bg = 2131689544;

    public static int battery_check_bg_sub = 2131689545;

    public static int battery_check_brightness = 2131689546;

    public static int battery_check_brightness_sub = 2131689547;

    public static int battery_check_perf = 2131689548;

    public static int battery_check_perf_sub = 2131689549;

    public static int battery_clean_complete = 2131689550;

    public static int battery_clean_selected = 2131689551;

    public static int battery_cool_btn = 2131689552;

    public static int battery_degrees = 2131689553;

    public static int battery_section_causes = 2131689554;

    public static int battery_section_cooling = 2131689555;

    public static int battery_status = 2131689556;

    public static int battery_status_cool = 2131689557;

    public static int battery_status_hot = 2131689558;

    public static int battery_status_warm = 2131689559;

    public static int battery_temp_label = 2131689560;

    public static int battery_title = 2131689561;

    public static int boost_apply = 2131689562;

    public static int boost_back = 2131689563;

    public static int boost_best_preset = 2131689564;

    public static int boost_bullet_drops = 2131689565;

    public static int boost_bullet_frame = 2131689566;

    public static int boost_bullet_recs = 2131689567;

    public static int boost_opt_bg_sub = 2131689568;

    public static int boost_opt_bg_title = 2131689569;

    public static int boost_opt_graphics_sub = 2131689570;

    public static int boost_opt_graphics_title = 2131689571;

    public static int boost_opt_perf_sub = 2131689572;

    public static int boost_opt_perf_title = 2131689573;

    public static int boost_optimize_fps_title = 2131689574;

    public static int boost_ready = 2131689575;

    public static int boost_tab_background = 2131689576;

    public static int boost_tab_graphics = 2131689577;

    public static int btn_continue = 2131689578;

    public static int btn_continue_optimization = 2131689579;

    public static int cache_btn_clean_done = 2131689580;

    public static int cache_btn_clean_selected = 2131689581;

    /**
     * Like every entry here, this holds an int (2131689582), not the number zero or any text its
     * name suggests.
     */
    public static int cache_gb_zero = 2131689582;

    public static int cache_header = 2131689583;

    public static int cache_junk_available = 2131689584;

    public static int cache_junk_detected = 2131689585;

    public static int cache_junk_none = 2131689586;

    public static int cache_row_app_cache = 2131689587;

    public static int cache_row_app_cache_desc = 2131689588;

    public static int cache_row_logs = 2131689589;

    public static int cache_row_logs_desc = 2131689590;

    public static int cache_row_temp = 2131689591;

    public static int cache_row_temp_desc = 2131689592;

    public static int cache_section_select = 2131689593;

    public static int cache_stat_free = 2131689594;

    public static int cache_stat_total = 2131689595;

    public static int cache_stat_used = 2131689596;

    public static int cache_title = 2131689597;

    public static int cd_advertiser_icon = 2131689605;

    public static int cd_back = 2131689606;

    public static int cd_home_boost_rocket = 2131689607;

    public static int cd_settings = 2131689608;

    public static int chip_closest_match = 2131689609;

    public static int chip_generic_profile = 2131689610;

    public static int choose_language_subtitle = 2131689611;

    public static int choose_language_title = 2131689612;

    public static int common_back = 2131689615;

    public static int common_done = 2131689616;

    public static int common_gb = 2131689617;

    public static int common_gb_float = 2131689618;

    /**
     * 2131689634 is 16 above common_gb_float (2131689618). The values between them match no field
     * here, though the two names sort next to each other.
     */
    public static int common_mb = 2131689634;

    public static int common_ms = 2131689635;

    public static int common_percent_used = 2131689637;

    public static int country_hint_select = 2131689641;

    public static int country_region_dash = 2131689642;

    public static int country_search_placeholder = 2131689643;

    public static int country_sheet_title = 2131689644;

    public static int country_subtitle = 2131689645;

    public static int country_title = 2131689646;

    public static int cta_optimization_complete = 2131689647;

    public static int cta_optimizing = 2131689648;

    public static int cta_start_optimization = 2131689649;

    public static int detail_brightness = 2131689652;

    public static int detail_framerate = 2131689653;

    public static int detail_graphics = 2131689654;

    public static int detail_hud = 2131689655;

    public static int detail_hud_buttons = 2131689656;

    public static int detail_hud_finger3_short = 2131689657;

    public static int detail_hud_recommended = 2131689658;

    public static int detail_medium = 2131689659;

    public static int detail_net_tips = 2131689660;

    public static int detail_perf = 2131689661;

    public static int detail_row_brightness_pct = 2131689662;

    public static int detail_row_framerate_high = 2131689663;

    public static int detail_sensitivity = 2131689664;

    public static int detail_subtitle_closest = 2131689665;

    /**
     * The name ends in _id, but the field is just the int 2131689667, read like any other entry.
     */
    public static int facebook_app_id = 2131689667;

    public static int fps_ai_title = 2131689672;

    public static int fps_btn_optimize = 2131689673;

    public static int fps_current_label = 2131689674;

    public static int fps_monitor_title = 2131689675;

    public static int fps_perf_status_label = 2131689676;

    public static int fps_qa_optimize = 2131689677;

    public static int fps_qa_stability = 2131689678;

    public static int fps_quick_actions = 2131689679;

    public static int fps_rec_keep = 2131689680;

    public static int fps_rec_no_opt = 2131689681;

    public static int fps_rec_stable = 2131689682;

    public static int fps_recommended_settings = 2131689683;

    public static int fps_result_fps_range = 2131689684;

    public static int fps_result_improved = 2131689685;

    public static int fps_result_row_actions = 2131689686;

    public static int fps_result_row_bg = 2131689687;

    public static int fps_result_row_device = 2131689688;

    public static int fps_result_row_graphics = 2131689689;

    public static int fps_result_row_perf_mode = 2131689690;

    public static int fps_result_stability = 2131689691;

    public static int fps_result_title = 2131689692;

    public static int fps_stat_avg = 2131689693;

    public static int fps_stat_max = 2131689694;

    public static int fps_stat_min = 2131689695;

    public static int fps_stat_value = 2131689696;

    public static int fps_status_needs_opt = 2131689697;

    public static int fps_status_smooth = 2131689698;

    public static int fps_unit = 2131689699;

    public static int gp_apply = 2131689700;

    public static int gp_chip_high_fps = 2131689701;

    public static int gp_chip_medium_btns = 2131689702;

    public static int gp_closest_match_chip = 2131689703;

    public static int gp_def_br_category = 2131689704;

    public static int gp_def_br_name = 2131689705;

    public static int gp_def_casual_category = 2131689706;

    public static int gp_def_casual_name = 2131689707;

    public static int gp_def_fps_category = 2131689708;

    public static int gp_def_fps_name = 2131689709;

    public static int gp_def_generic_category = 2131689710;

    public static int gp_def_generic_name = 2131689711;

    public static int gp_def_moba_category = 2131689712;

    public static int gp_def_moba_name = 2131689713;

    public static int gp_generic_profile = 2131689714;

    public static int gp_info_note1 = 2131689715;

    public static int gp_info_note2 = 2131689716;

    public static int gp_intro_detail1 = 2131689717;

    public static int gp_intro_detail2 = 2131689718;

    public static int gp_intro_line1 = 2131689719;

    public static int gp_intro_line2 = 2131689720;

    public static int gp_profile_for = 2131689721;

    public static int gp_search_hint = 2131689722;

    public static int gp_subtitle = 2131689723;

    public static int gp_title = 2131689724;

    public static int gp_using_closest = 2131689725;

    public static int home_boost_now = 2131689726;

    public static int home_boost_subtitle = 2131689727;

    public static int home_brand = 2131689728;

    public static int home_brand_x = 2131689729;

    public static int home_fps_card = 2131689730;

    public static int home_ping_card = 2131689731;

    public static int home_ram_label = 2131689732;

    public static int home_ram_used = 2131689733;

    public static int home_section_dashboard = 2131689734;

    /**
     * The four home_section_ names share a prefix and take 2131689734 to 2131689737 in the order
     * of the words that follow it.
     */
    public static int home_section_gaming_tools = 2131689735;

    public static int home_section_maintenance = 2131689736;

    public static int home_section_quick_boost = 2131689737;

    public static int home_stable = 2131689738;

    public static int hud_apply = 2131689739;

    public static int hud_ctrl_aim = 2131689740;

    public static int hud_ctrl_crouch = 2131689741;

    public static int hud_ctrl_fire = 2131689742;

    public static int hud_ctrl_jump = 2131689743;

    public static int hud_ctrl_move = 2131689744;

    public static int hud_finger_2 = 2131689745;

    public static int hud_finger_3 = 2131689746;

    public static int hud_finger_4 = 2131689747;

    public static int hud_ice_inverted_trick = 2131689748;

    public static int hud_ice_optimizer_title = 2131689749;

    public static int hud_ice_preview_cd = 2131689750;

    public static int hud_ice_standard_hud = 2131689751;

    public static int hud_label_pro = 2131689752;

    public static int hud_label_stable = 2131689753;

    public static int hud_layout_2 = 2131689754;

    public static int hud_layout_3 = 2131689755;

    public static int hud_layout_4 = 2131689756;

    public static int hud_mini_hp = 2131689757;

    public static int hud_mini_shd = 2131689758;

    public static int hud_preview = 2131689759;

    public static int hud_recommended_prefix = 2131689760;

    public static int hud_recommended_value = 2131689761;

    public static int hud_subtitle = 2131689762;

    public static int hud_title = 2131689763;

    /**
     * The five lang_ entries run from 2131689766 to 2131689770 in alphabetical order of the
     * language word, not in any order of use.
     */
    public static int lang_english = 2131689766;

    public static int lang_french = 2131689767;

    public static int lang_hindi = 2131689768;

    public static int lang_portuguese = 2131689769;

    public static int lang_spanish = 2131689770;

    public static int loading_applying_settings = 2131689771;

    public static int loading_cleaning_storage = 2131689772;

    public static int loading_cooling = 2131689773;

    public static int loading_improving_stability = 2131689774;

    public static int loading_optimizing_fps = 2131689775;

    public static int loading_optimizing_network = 2131689776;

    public static int loading_stabilizing_net = 2131689777;

    public static int maint_battery_sub = 2131689838;

    public static int maint_battery_title = 2131689839;

    public static int maint_cache_sub = 2131689840;

    public static int maint_cache_title = 2131689841;

    public static int net_assistant_dl = 2131689846;

    public static int net_assistant_router = 2131689847;

    public static int net_assistant_title = 2131689848;

    public static int net_btn_optimize = 2131689849;

    public static int net_conn_fair = 2131689850;

    public static int net_conn_optimal = 2131689851;

    public static int net_conn_poor = 2131689852;

    public static int net_conn_unstable = 2131689853;

    public static int net_connection_status = 2131689854;

    public static int net_current_ping = 2131689855;

    public static int net_jitter_low = 2131689856;

    public static int net_monitor_title = 2131689857;

    public static int net_ms = 2131689858;

    public static int net_quality_high = 2131689859;

    public static int net_quality_moderate = 2131689860;

    public static int net_quality_stable = 2131689861;

    public static int net_stat_jitter = 2131689862;

    public static int net_stat_loss = 2131689863;

    public static int net_stat_status = 2131689864;

    public static int net_tip_bg = 2131689865;

    public static int net_tip_router = 2131689866;

    public static int net_tip_wifi = 2131689867;

    public static int net_wifi_5g = 2131689868;

    public static int no_internet_body = 2131689869;

    public static int no_internet_footer = 2131689870;

    public static int no_internet_title = 2131689871;

    /**
     * onboard_ad_desc (2131689888) is 17 above no_internet_title (2131689871), one of the larger
     * jumps between neighbours in this holder.
     */
    public static int onboard_ad_desc = 2131689888;

    public static int onboard_ad_install = 2131689889;

    public static int onboard_ad_sponsored = 2131689890;

    public static int onboard_ad_title = 2131689891;

    public static int onboard_cta_complete = 2131689892;

    public static int onboard_cta_start_app = 2131689893;

    public static int onboard_feature_boost = 2131689894;

    public static int onboard_feature_fps = 2131689895;

    public static int onboard_feature_ping = 2131689896;

    public static int onboard_hero_subtitle = 2131689897;

    public static int onboard_hero_title = 2131689898;

    public static int optimize_ad_slot_cd = 2131689899;

    public static int optimize_android_version = 2131689900;

    public static int optimize_battery_remaining = 2131689901;

    public static int optimize_device_temp_label = 2131689902;

    public static int optimize_hz_120 = 2131689903;

    public static int optimize_hz_60 = 2131689904;

    public static int optimize_hz_90 = 2131689905;

    public static int optimize_hz_auto = 2131689906;

    public static int optimize_ram_usage_label = 2131689907;

    public static int optimize_refresh_section = 2131689908;

    public static int plan_apply = 2131689912;

    public static int plan_cancel = 2131689913;

    public static int plan_mem_sub = 2131689914;

    public static int plan_mem_title = 2131689915;

    public static int plan_net_sub = 2131689916;

    public static int plan_net_title = 2131689917;

    public static int plan_perf_sub = 2131689918;

    public static int plan_perf_title = 2131689919;

    public static int plan_ready = 2131689920;

    public static int plan_subtitle = 2131689921;

    public static int plan_title = 2131689922;

    public static int profile_balanced = 2131689923;

    public static int profile_graphics_high = 2131689924;

    public static int profile_graphics_low_performance = 2131689925;

    public static int rating_cd_star_n = 2131689928;

    public static int rating_cta_rate_now = 2131689929;

    public static int rating_subtitle = 2131689930;

    public static int rating_title = 2131689931;

    public static int rec_apply = 2131689932;

    public static int rec_balanced_perf = 2131689933;

    public static int rec_best_fps = 2131689934;

    public static int rec_device_mid = 2131689935;

    public static int rec_perf_balanced = 2131689936;

    public static int rec_row_aa = 2131689937;

    public static int rec_row_fps = 2131689938;

    public static int rec_row_graphics = 2131689939;

    public static int rec_row_shadow = 2131689940;

    public static int rec_row_texture = 2131689941;

    public static int rec_settings_title = 2131689942;

    public static int rec_value_fps_high = 2131689943;

    public static int rec_value_low = 2131689944;

    public static int rec_value_off = 2131689945;

    public static int region_africa = 2131689946;

    public static int region_asia_pacific = 2131689947;

    public static int region_europe = 2131689948;

    public static int region_global = 2131689949;

    public static int region_mena = 2131689950;

    public static int region_na = 2131689951;

    public static int region_network_profile_label = 2131689952;

    public static int region_oceania = 2131689953;

    public static int region_optimization = 2131689954;

    public static int region_sa = 2131689955;

    public static int region_server_label = 2131689956;

    public static int region_south_asia = 2131689957;

    public static int result_battery_d1 = 2131689958;

    public static int result_battery_d2 = 2131689959;

    public static int result_battery_d3 = 2131689960;

    public static int result_battery_highlight = 2131689961;

    public static int result_battery_title = 2131689962;

    public static int result_boost_applied_highlight = 2131689963;

    public static int result_boost_applied_title = 2131689964;

    public static int result_boost_detail_fps = 2131689965;

    public static int result_boost_detail_mem = 2131689966;

    public static int result_boost_detail_net = 2131689967;

    public static int result_cache_d1 = 2131689968;

    public static int result_cache_d2 = 2131689969;

    public static int result_cache_d3 = 2131689970;

    public static int result_cache_highlight = 2131689971;

    public static int result_cache_title = 2131689972;

    public static int result_detail_bg_limit = 2131689973;

    public static int result_detail_display = 2131689974;

    public static int result_detail_power_mode = 2131689975;

    public static int result_gp_d1 = 2131689976;

    public static int result_gp_d2 = 2131689977;

    public static int result_gp_d3 = 2131689978;

    public static int result_gp_highlight = 2131689979;

    public static int result_gp_title = 2131689980;

    public static int result_hud_d1 = 2131689981;

    public static int result_hud_d2 = 2131689982;

    public static int result_hud_d3 = 2131689983;

    public static int result_hud_highlight = 2131689984;

    public static int result_hud_title = 2131689985;

    public static int result_net_detail_latency = 2131689986;

    public static int result_net_detail_scan = 2131689987;

    public static int result_net_detail_stability = 2131689988;

    public static int result_net_highlight = 2131689989;

    public static int result_net_title = 2131689990;

    public static int result_sens_applied_d1 = 2131689991;

    public static int result_sens_applied_d2 = 2131689992;

    public static int result_sens_applied_d3 = 2131689993;

    public static int result_sens_applied_highlight = 2131689994;

    public static int result_sens_applied_title = 2131689995;

    public static int result_sens_test_d1 = 2131689996;

    public static int result_sens_test_d2 = 2131689997;

    public static int result_sens_test_d3 = 2131689998;

    public static int result_sens_test_highlight = 2131689999;

    /**
     * The value crosses from 2131689999 to 2131690000 here. Only the fourth-from-last digit
     * changes, so code that compares these ints by range or subtraction still sees a step of one.
     */
    public static int result_sens_test_title = 2131690000;

    public static int result_settings_applied_highlight = 2131690001;

    public static int result_settings_applied_title = 2131690002;

    public static int result_stab_d1 = 2131690003;

    public static int result_stab_d2 = 2131690004;

    public static int result_stab_d3 = 2131690005;

    public static int result_stab_highlight = 2131690006;

    public static int result_stab_title = 2131690007;

    public static int result_stability_d1 = 2131690008;

    public static int result_stability_d2 = 2131690009;

    public static int result_stability_d3 = 2131690010;

    public static int result_stability_highlight = 2131690011;

    public static int result_stability_title = 2131690012;

    /**
     * sens_2x and sens_4x come before sens_apply because ASCII digits sort below letters. That
     * gives them 2131690022 and 2131690023.
     */
    public static int sens_2x = 2131690022;

    public static int sens_4x = 2131690023;

    public static int sens_apply = 2131690024;

    public static int sens_badge = 2131690025;

    public static int sens_controls_title = 2131690026;

    public static int sens_free_look = 2131690027;

    public static int sens_general = 2131690028;

    public static int sens_mode_balanced = 2131690029;

    public static int sens_mode_balanced_sub = 2131690030;

    public static int sens_mode_high = 2131690031;

    public static int sens_mode_high_sub = 2131690032;

    public static int sens_mode_low = 2131690033;

    public static int sens_mode_low_sub = 2131690034;

    public static int sens_preview_label = 2131690035;

    public static int sens_recommended_fmt = 2131690036;

    public static int sens_red_dot = 2131690037;

    public static int sens_sniper = 2131690038;

    public static int sens_subtitle = 2131690039;

    public static int sens_test = 2131690040;

    public static int sens_title = 2131690041;

    public static int splash_brand = 2131690042;

    public static int splash_tagline = 2131690043;

    public static int stab_action_limit_sub = 2131690044;

    public static int stab_action_limit_title = 2131690045;

    public static int stab_action_network_sub = 2131690046;

    public static int stab_action_network_title = 2131690047;

    public static int stab_action_reduce_sub = 2131690048;

    public static int stab_action_reduce_title = 2131690049;

    public static int stab_action_route_sub = 2131690050;

    public static int stab_action_route_title = 2131690051;

    public static int stab_actions_title = 2131690052;

    public static int stab_active = 2131690053;

    public static int stab_best_fix = 2131690054;

    public static int stab_btn = 2131690055;

    public static int stab_connection = 2131690056;

    public static int stab_current_ping = 2131690057;

    public static int stab_issue_fluctuation = 2131690058;

    public static int stab_issue_traffic = 2131690059;

    public static int stab_issues_title = 2131690060;

    public static int stab_jitter = 2131690061;

    public static int stab_jitter_high = 2131690062;

    public static int stab_jitter_medium = 2131690063;

    public static int stab_live_diag = 2131690064;

    public static int stab_packet_loss = 2131690065;

    public static int stab_packet_loss_value = 2131690066;

    public static int stab_quality_high = 2131690067;

    public static int stab_quality_moderate = 2131690068;

    public static int stab_quality_stable = 2131690069;

    public static int stab_recommend_mid = 2131690070;

    public static int stab_recommend_prefix = 2131690071;

    public static int stab_recommend_suffix = 2131690072;

    public static int stab_subtitle = 2131690073;

    public static int stab_title = 2131690074;

    public static int stability_apply = 2131690075;

    public static int stability_best_for_device = 2131690076;

    public static int stability_bullet1 = 2131690077;

    public static int stability_bullet2 = 2131690078;

    public static int stability_bullet3 = 2131690079;

    public static int stability_opt1_sub = 2131690080;

    public static int stability_opt1_title = 2131690081;

    public static int stability_opt2_sub = 2131690082;

    public static int stability_opt2_title = 2131690083;

    public static int stability_opt3_sub = 2131690084;

    public static int stability_opt3_title = 2131690085;

    public static int stability_title = 2131690086;

    public static int stage_battery_analyzing = 2131690087;

    public static int stage_battery_cooling = 2131690088;

    public static int stage_battery_power = 2131690089;

    public static int stage_battery_reducing_bg = 2131690090;

    public static int stage_boost_analyzing = 2131690091;

    public static int stage_boost_cache = 2131690092;

    public static int stage_boost_network = 2131690093;

    public static int stage_boost_ram = 2131690094;

    public static int stage_cache_identifying = 2131690095;

    public static int stage_cache_preparing = 2131690096;

    public static int stage_cache_scanning = 2131690097;

    /**
     * stage_finalizing sits between the stage_cache_ and stage_fps_ entries because 'f' follows
     * 'c'. Its place comes from spelling, not from which feature it is listed with.
     */
    public static int stage_finalizing = 2131690098;

    public static int stage_fps_analyzing = 2131690099;

    public static int stage_fps_applying = 2131690100;

    public static int stage_fps_clearing_bg = 2131690101;

    public static int stage_net_applying = 2131690102;

    public static int stage_net_scanning = 2131690103;

    public static int stage_net_stability = 2131690104;

    public static int stage_settings_analyzing = 2131690105;

    public static int stage_settings_applying = 2131690106;

    public static int stage_settings_reducing_bg = 2131690107;

    public static int stage_stability_analyzing = 2131690108;

    public static int stage_stability_balancing = 2131690109;

    public static int stage_stability_tuning = 2131690110;

    public static int sys_boost_title = 2131690113;

    public static int sys_gauge_memory = 2131690114;

    public static int sys_gauge_network = 2131690115;

    public static int sys_gauge_performance = 2131690116;

    public static int sys_gauge_system = 2131690117;

    public static int sys_scan_mem_checking = 2131690118;

    public static int sys_scan_mem_done = 2131690119;

    public static int sys_scan_memory = 2131690120;

    public static int sys_scan_net_done = 2131690121;

    public static int sys_scan_net_running = 2131690122;

    public static int sys_scan_network = 2131690123;

    public static int sys_scan_perf_complete = 2131690124;

    public static int sys_scan_performance = 2131690125;

    public static int sys_scan_scanning = 2131690126;

    public static int sys_scan_waiting = 2131690127;

    public static int sys_status_all_done = 2131690128;

    public static int sys_status_checking_mem = 2131690129;

    public static int sys_status_opt_net = 2131690130;

    public static int sys_status_scanning_perf = 2131690131;

    public static int token_purchase_placeholder = 2131690134;

    public static int token_purchase_title = 2131690135;

    public static int tool_hud = 2131690136;

    public static int tool_ping = 2131690137;

    public static int tool_profiles = 2131690138;

    public static int tool_sensitivity = 2131690139;

    public static int trick_action_adjust = 2131690142;

    public static int trick_button_title = 2131690143;

    public static int trick_color_section = 2131690144;

    public static int trick_hide = 2131690145;

    public static int trick_opacity = 2131690146;

    public static int trick_overlay_failed_toast = 2131690147;

    public static int trick_overlay_permission_toast = 2131690148;

    public static int trick_save_failed = 2131690149;

    public static int trick_saved_toast = 2131690150;

    public static int trick_settings_cd_back = 2131690151;

    public static int trick_settings_title = 2131690152;

    public static int trick_show = 2131690153;

    public static int trick_show_disabled_toast = 2131690154;

    public static int trick_size = 2131690155;

    public static int trick_stroke = 2131690156;

    public static int trick_style_section = 2131690157;

    /**
     * Despite the word url in its name, the field holds the int 2131690159, not any address.
     */
    public static int whatsapp_channel_url_default = 2131690159;

    public static int whatsapp_popup_badge = 2131690160;

    public static int whatsapp_popup_body = 2131690161;

    public static int whatsapp_popup_cta_hint = 2131690162;

    public static int whatsapp_popup_join = 2131690163;

    public static int whatsapp_popup_later = 2131690164;

    public static int whatsapp_popup_microcopy = 2131690165;

    public static int whatsapp_popup_title = 2131690166;

    /**
     * The same private constructor as the other holders. The strings are reached through the class
     * name only.
     */
    private string() {
    }
  }

  /**
   * Two values in a row, 2131755291 and 2131755292, the highest band of all the holders. The
   * Splash entry sorts after its base name because a longer name that begins with a shorter one
   * comes after it. The largest value leaves 15728355 below Integer.MAX_VALUE (2147483647), so
   * adding an offset larger than that to it would overflow to a negative int.
   */
  public static final class style {
    public static int Theme_GameBoosterX = 2131755291;

    public static int Theme_GameBoosterX_Splash = 2131755292;

    private style() {
    }
  }
}
