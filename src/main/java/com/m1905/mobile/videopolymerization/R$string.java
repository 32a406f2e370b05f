/*
 * Holds the integer ids of the string resources, one public static final int per resource name,
 * with nothing else in the class. Code reads a field such as Complete and passes it to an Android
 * string lookup, which finds the text in the compiled resource table. Each value follows the
 * Android id layout: the top byte 0x7f marks the app package, the next byte 0x06 is the resource
 * type shared by every field here, and the low 16 bits are the entry index. The values range from
 * 0x7f060000 to 0x7f060155, but they do not rise in the order the fields are listed, so no code
 * should infer an id from a field's position.
 */
package com.m1905.mobile.videopolymerization;

/**
 * The class is final, so it cannot be subclassed, and it has only static constants, so no instance
 * state exists. Every initializer is a constant expression, which makes each field a compile-time
 * constant. Java copies such values into any class that references them at compile time, so a
 * changed id only reaches code that is recompiled. The same property lets these fields serve as
 * switch case labels. The ids must match the packaged resource table exactly, or a lookup will
 * return a different string or fail.
 */
public final class R$string {
    /**
     * The names sort in ASCII order, so the capitalized names come first and take entries 0x41
     * through 0x46. For example, Complete is 0x41 = 65 and ModifiedFailed is 0x46 = 70. The
     * numbering then continues with the lowercase names from action_settings at 0x47.
     */
    public static final int Complete = 0x7f060041;
    /**
     * Confirm and confirm (0x8c) are separate fields because Java names are case-sensitive. They
     * are also separate resources, so changing the text of one leaves the other unchanged.
     */
    public static final int Confirm = 0x7f060042;
    public static final int Error = 0x7f060043;
    public static final int Login = 0x7f060044;
    public static final int ModifiedComplete = 0x7f060045;
    public static final int ModifiedFailed = 0x7f060046;
    /**
     * The abc_ names hold the lowest entries, 0x00 to 0x12, which is 19 consecutive ids. They sit
     * apart from the numbering of the surrounding names, so their values jump back down from the
     * 0x46 of ModifiedFailed.
     */
    public static final int abc_action_bar_home_description = 0x7f060000;
    public static final int abc_action_bar_home_description_format = 0x7f060001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f060002;
    public static final int abc_action_bar_up_description = 0x7f060003;
    public static final int abc_action_menu_overflow_description = 0x7f060004;
    public static final int abc_action_mode_done = 0x7f060005;
    public static final int abc_activity_chooser_view_see_all = 0x7f060006;
    public static final int abc_activitychooserview_choose_application = 0x7f060007;
    public static final int abc_capital_off = 0x7f060008;
    public static final int abc_capital_on = 0x7f060009;
    public static final int abc_search_hint = 0x7f06000a;
    public static final int abc_searchview_description_clear = 0x7f06000b;
    public static final int abc_searchview_description_query = 0x7f06000c;
    public static final int abc_searchview_description_search = 0x7f06000d;
    public static final int abc_searchview_description_submit = 0x7f06000e;
    public static final int abc_searchview_description_voice = 0x7f06000f;
    public static final int abc_shareactionprovider_share_with = 0x7f060010;
    public static final int abc_shareactionprovider_share_with_application = 0x7f060011;
    public static final int abc_toolbar_collapse_description = 0x7f060012;
    /**
     * From here the ids continue at 0x47, one higher than ModifiedFailed. The second sequence is
     * numbered in name order and skips any name that belongs to the 0x00–0x40 block.
     */
    public static final int action_settings = 0x7f060047;
    /**
     * The ad_ names come before add_ (0x48–0x4d before 0x4e) because '_' (0x5f) has a lower code
     * than 'd' (0x64). ad_fsTime, ad_fsTimeDesc and ad_fsTimeUnit take consecutive ids 0x4a, 0x4b
     * and 0x4c because a shorter prefix sorts first.
     */
    public static final int ad_close = 0x7f060048;
    public static final int ad_desc = 0x7f060049;
    public static final int ad_fsTime = 0x7f06004a;
    public static final int ad_fsTimeDesc = 0x7f06004b;
    public static final int ad_fsTimeUnit = 0x7f06004c;
    public static final int ad_time = 0x7f06004d;
    public static final int add_task_result_no_surported = 0x7f06004e;
    public static final int add_task_result_success = 0x7f06004f;
    /**
     * The alert_ names take the consecutive range 0x50 to 0x5e, and their order by suffix sets
     * their ids. Adding a new alert_ name would shift every later id in this sequence when the
     * table is rebuilt.
     */
    public static final int alert_apikey_error = 0x7f060050;
    public static final int alert_apikey_missing = 0x7f060051;
    public static final int alert_illigal_argument = 0x7f060052;
    public static final int alert_loading_error_fail = 0x7f060053;
    public static final int alert_loading_error_iplimit = 0x7f060054;
    public static final int alert_loading_error_mobile_limit = 0x7f060055;
    public static final int alert_loading_error_network = 0x7f060056;
    public static final int alert_loading_error_no_next = 0x7f060057;
    public static final int alert_loading_error_no_previous = 0x7f060058;
    public static final int alert_player_error = 0x7f060059;
    public static final int alert_player_error_network = 0x7f06005a;
    public static final int alert_player_error_unknown = 0x7f06005b;
    public static final int alert_title_hint = 0x7f06005c;
    public static final int alert_title_player_setting = 0x7f06005d;
    public static final int alert_update = 0x7f06005e;
    /**
     * The apk_ names run from 0x5f to 0x62, just after alert_update at 0x5e, again following name
     * order.
     */
    public static final int apk_downloaded_err_msg = 0x7f06005f;
    public static final int apk_downloaded_msg = 0x7f060060;
    public static final int apk_downloaded_succuess_msg = 0x7f060061;
    public static final int apk_downloading_msg = 0x7f060062;
    /**
     * app_name is the only field whose name matches the conventional application label key, and it
     * sits at entry 0x63.
     */
    public static final int app_name = 0x7f060063;
    public static final int appbar_scrolling_view_behavior = 0x7f060064;
    public static final int at_once_login = 0x7f060065;
    public static final int auto_next = 0x7f060066;
    /**
     * backwrard (0x67) and forward (0xb7) are far apart because the id comes from the name's sort
     * position, not from how the two strings are related.
     */
    public static final int backwrard = 0x7f060067;
    public static final int btnFunc = 0x7f060068;
    /**
     * The btn_ names, cancel, confirm and the dia_ names are separate resources with their own
     * ids. Code that needs a consistent button label must pick one of these fields on purpose.
     */
    public static final int btn_cancel = 0x7f060069;
    public static final int btn_confirm = 0x7f06006a;
    public static final int btn_retry = 0x7f06006b;
    public static final int buffering = 0x7f06006c;
    public static final int cancel = 0x7f06006d;
    public static final int cancel_select_all = 0x7f06006e;
    /**
     * chan_comm starts the chan_ names at 0x6f. The chan_detail_ names fill 0x70 to 0x80 in suffix
     * order, and chan_hot, chan_short and chan_title follow at 0x81 to 0x83.
     */
    public static final int chan_comm = 0x7f06006f;
    public static final int chan_detail_actor = 0x7f060070;
    public static final int chan_detail_area = 0x7f060071;
    public static final int chan_detail_correlation = 0x7f060072;
    public static final int chan_detail_director = 0x7f060073;
    public static final int chan_detail_download = 0x7f060074;
    public static final int chan_detail_episode = 0x7f060075;
    public static final int chan_detail_episodete = 0x7f060076;
    public static final int chan_detail_language = 0x7f060077;
    public static final int chan_detail_movie_relation = 0x7f060078;
    public static final int chan_detail_noreview = 0x7f060079;
    public static final int chan_detail_play = 0x7f06007a;
    public static final int chan_detail_promulgator = 0x7f06007b;
    public static final int chan_detail_reviews = 0x7f06007c;
    public static final int chan_detail_source = 0x7f06007d;
    public static final int chan_detail_synopsis = 0x7f06007e;
    public static final int chan_detail_tv_relation = 0x7f06007f;
    public static final int chan_detail_type = 0x7f060080;
    public static final int chan_hot = 0x7f060081;
    public static final int chan_short = 0x7f060082;
    public static final int chan_title = 0x7f060083;
    /**
     * The check_update_ names use 0x84 to 0x86. check_update_cancel is first because 'c' sorts
     * before 'i' and 't'.
     */
    public static final int check_update_cancel = 0x7f060084;
    public static final int check_update_ing = 0x7f060085;
    public static final int check_update_title = 0x7f060086;
    public static final int chk_uname = 0x7f060087;
    public static final int chk_upass = 0x7f060088;
    public static final int codeError = 0x7f060089;
    public static final int commanError = 0x7f06008a;
    public static final int compatible_mode = 0x7f06008b;
    public static final int confirm = 0x7f06008c;
    public static final int continue_download = 0x7f06008d;
    /**
     * The cube_ptr_ names belong to the low block, 0x14 to 0x1c, although their field position is
     * between continue_download (0x8d) and default_channelid (0x8e).
     */
    public static final int cube_ptr_hours_ago = 0x7f060014;
    public static final int cube_ptr_last_update = 0x7f060015;
    public static final int cube_ptr_minutes_ago = 0x7f060016;
    public static final int cube_ptr_pull_down = 0x7f060017;
    public static final int cube_ptr_pull_down_to_refresh = 0x7f060018;
    public static final int cube_ptr_refresh_complete = 0x7f060019;
    public static final int cube_ptr_refreshing = 0x7f06001a;
    public static final int cube_ptr_release_to_refresh = 0x7f06001b;
    public static final int cube_ptr_seconds_ago = 0x7f06001c;
    /**
     * default_channelid is 0x8e, directly after continue_download at 0x8d. This confirms that the
     * cube_ptr_ names listed between them use no ids from the second sequence.
     */
    public static final int default_channelid = 0x7f06008e;
    /**
     * The five default_comment_ names run 0x8f to 0x93 in digit order. Their number suffix matches
     * their position but is not part of the id.
     */
    public static final int default_comment_1 = 0x7f06008f;
    public static final int default_comment_2 = 0x7f060090;
    public static final int default_comment_3 = 0x7f060091;
    public static final int default_comment_4 = 0x7f060092;
    public static final int default_comment_5 = 0x7f060093;
    public static final int default_progressbar = 0x7f060094;
    public static final int default_unknow = 0x7f060095;
    /**
     * define_circularprogressbutton and define_roundedimageview sit at 0x96 and 0x97, just before
     * the definition_ names.
     */
    public static final int define_circularprogressbutton = 0x7f060096;
    public static final int define_roundedimageview = 0x7f060097;
    /**
     * The definition_ names (0x98–0x9b), the mode_ names and the select_ names are three
     * independent sets of resources for quality levels. Each has its own ids, so editing one set
     * does not affect the others.
     */
    public static final int definition_fluency = 0x7f060098;
    public static final int definition_high = 0x7f060099;
    public static final int definition_original = 0x7f06009a;
    public static final int definition_super = 0x7f06009b;
    public static final int del_cancel = 0x7f06009c;
    public static final int del_ok = 0x7f06009d;
    public static final int del_search_history = 0x7f06009e;
    public static final int delete = 0x7f06009f;
    /**
     * destVersUpdateion sorts after delete (0x9f) and takes 0xa0 under the same ASCII rule. The
     * uppercase 'V' inside the name does not move it, because the comparison is decided earlier at
     * 's' versus 'l'.
     */
    public static final int destVersUpdateion = 0x7f0600a0;
    public static final int dia_cancel = 0x7f0600a1;
    public static final int dia_msg = 0x7f0600a2;
    public static final int dia_ok = 0x7f0600a3;
    public static final int disclaimer = 0x7f0600a4;
    public static final int distinct_mode = 0x7f0600a5;
    public static final int download = 0x7f0600a6;
    public static final int download_complete = 0x7f0600a7;
    public static final int download_message_for_mobile = 0x7f0600a8;
    public static final int downloading = 0x7f0600a9;
    public static final int dummy_button = 0x7f0600aa;
    public static final int dummy_content = 0x7f0600ab;
    /**
     * The exception_ names take 0xac to 0xb4 in suffix order. For example, exception_no_reason
     * (0xaf) comes before exception_no_support_download (0xb0) because 'r' precedes 's'.
     */
    public static final int exception_appkey_validate_failed = 0x7f0600ac;
    public static final int exception_network_content_error = 0x7f0600ad;
    public static final int exception_network_error = 0x7f0600ae;
    public static final int exception_no_reason = 0x7f0600af;
    public static final int exception_no_support_download = 0x7f0600b0;
    public static final int exception_no_support_mobile = 0x7f0600b1;
    public static final int exception_save_path_null = 0x7f0600b2;
    public static final int exception_storage_not_enough = 0x7f0600b3;
    public static final int exception_url_null = 0x7f0600b4;
    public static final int exit = 0x7f0600b5;
    public static final int failure = 0x7f0600b6;
    public static final int forward = 0x7f0600b7;
    public static final int fragment_configuration_title = 0x7f0600b8;
    public static final int full_screen_play = 0x7f0600b9;
    public static final int goto_pay = 0x7f0600ba;
    public static final int hello_blank_fragment = 0x7f0600bb;
    public static final int hello_world = 0x7f0600bc;
    /**
     * ijkplayer_dummy is 0xbd and sits between hello_world (0xbc) and the library_ names.
     */
    public static final int ijkplayer_dummy = 0x7f0600bd;
    /**
     * The library_circularprogressbutton_ names use the nine ids 0xbe to 0xc6, and the
     * library_roundedimageview_ names use the next nine, 0xc7 to 0xcf. Within each group, the
     * uppercase letters inside the suffixes keep their ASCII order.
     */
    public static final int library_circularprogressbutton_author = 0x7f0600be;
    public static final int library_circularprogressbutton_authorWebsite = 0x7f0600bf;
    public static final int library_circularprogressbutton_isOpenSource = 0x7f0600c0;
    public static final int library_circularprogressbutton_libraryDescription = 0x7f0600c1;
    public static final int library_circularprogressbutton_libraryName = 0x7f0600c2;
    public static final int library_circularprogressbutton_libraryVersion = 0x7f0600c3;
    public static final int library_circularprogressbutton_libraryWebsite = 0x7f0600c4;
    public static final int library_circularprogressbutton_licenseId = 0x7f0600c5;
    public static final int library_circularprogressbutton_repositoryLink = 0x7f0600c6;
    public static final int library_roundedimageview_author = 0x7f0600c7;
    public static final int library_roundedimageview_authorWebsite = 0x7f0600c8;
    public static final int library_roundedimageview_isOpenSource = 0x7f0600c9;
    public static final int library_roundedimageview_libraryDescription = 0x7f0600ca;
    public static final int library_roundedimageview_libraryName = 0x7f0600cb;
    public static final int library_roundedimageview_libraryVersion = 0x7f0600cc;
    public static final int library_roundedimageview_libraryWebsite = 0x7f0600cd;
    public static final int library_roundedimageview_licenseId = 0x7f0600ce;
    public static final int library_roundedimageview_repositoryLink = 0x7f0600cf;
    public static final int live = 0x7f0600d0;
    public static final int local_screen_play = 0x7f0600d1;
    /**
     * The message_for_ names run 0xd3 to 0xe6. messge_for_report_user_feedback_text comes right
     * after them at 0xe7 because "messg" sorts after "messa".
     */
    public static final int mediacontroller_play_pause = 0x7f0600d2;
    public static final int message_for_bad_screen_reason = 0x7f0600d3;
    public static final int message_for_cannot_play_reason = 0x7f0600d4;
    public static final int message_for_change_distinct_mode_dialog_title = 0x7f0600d5;
    public static final int message_for_change_player_mode_already_hd = 0x7f0600d6;
    public static final int message_for_change_player_mode_already_system = 0x7f0600d7;
    public static final int message_for_change_player_mode_to_hd = 0x7f0600d8;
    public static final int message_for_change_player_mode_to_system = 0x7f0600d9;
    public static final int message_for_clarity_mode = 0x7f0600da;
    public static final int message_for_compatible_mode = 0x7f0600db;
    public static final int message_for_crash_reason = 0x7f0600dc;
    public static final int message_for_download_title = 0x7f0600dd;
    public static final int message_for_hd_switch_dialog_title = 0x7f0600de;
    public static final int message_for_hd_switch_tip = 0x7f0600df;
    public static final int message_for_not_support_hardward = 0x7f0600e0;
    public static final int message_for_not_support_hardward_black_list = 0x7f0600e1;
    public static final int message_for_not_sync_reason = 0x7f0600e2;
    public static final int message_for_play_fail_other_reason = 0x7f0600e3;
    public static final int message_for_report_error_title = 0x7f0600e4;
    public static final int message_for_report_playback_error_dialog_title = 0x7f0600e5;
    public static final int message_for_send_feedback_success = 0x7f0600e6;
    public static final int messge_for_report_user_feedback_text = 0x7f0600e7;
    /**
     * mode_high, mode_soon and mode_super are 0xe8 to 0xea. As noted at definition_, they are
     * separate from the select_ and definition_ quality strings.
     */
    public static final int mode_high = 0x7f0600e8;
    public static final int mode_soon = 0x7f0600e9;
    public static final int mode_super = 0x7f0600ea;
    public static final int my_download = 0x7f0600eb;
    public static final int my_moretest = 0x7f0600ec;
    public static final int my_setting = 0x7f0600ed;
    public static final int net_disconnect = 0x7f0600ee;
    public static final int new_version = 0x7f0600ef;
    public static final int no_login_favorite_notice = 0x7f0600f0;
    public static final int no_login_playlog_notice = 0x7f0600f1;
    public static final int no_name = 0x7f0600f2;
    /**
     * The notice_ names use 0xf3 to 0x101 in suffix order, so notice_video_url (0x100) comes
     * before notice_vip (0x101) because 'd' precedes 'p'.
     */
    public static final int notice_actor = 0x7f0600f3;
    public static final int notice_collect_cancel = 0x7f0600f4;
    public static final int notice_collect_failed = 0x7f0600f5;
    public static final int notice_collect_success = 0x7f0600f6;
    public static final int notice_comment = 0x7f0600f7;
    public static final int notice_desc = 0x7f0600f8;
    public static final int notice_director = 0x7f0600f9;
    public static final int notice_info = 0x7f0600fa;
    public static final int notice_pay_vod = 0x7f0600fb;
    public static final int notice_relate = 0x7f0600fc;
    public static final int notice_showtime = 0x7f0600fd;
    public static final int notice_video_local = 0x7f0600fe;
    public static final int notice_video_offline = 0x7f0600ff;
    public static final int notice_video_url = 0x7f060100;
    public static final int notice_vip = 0x7f060101;
    public static final int online = 0x7f060102;
    public static final int open_vip = 0x7f060103;
    /**
     * The ovip_ names are 0x104 to 0x107 and follow open_vip at 0x103, since "op" sorts before
     * "ov".
     */
    public static final int ovip_ad_des = 0x7f060104;
    public static final int ovip_movie_des = 0x7f060105;
    public static final int ovip_new_des = 0x7f060106;
    public static final int ovip_title = 0x7f060107;
    public static final int paused = 0x7f060108;
    public static final int please_wait = 0x7f060109;
    public static final int proto = 0x7f06010a;
    /**
     * The reco_ names take 0x10b to 0x112. The reco_tab_ entries follow their suffix order (cart,
     * film, reco, tele, vari), not any order of tabs on screen.
     */
    public static final int reco_check_more = 0x7f06010b;
    public static final int reco_net_erro = 0x7f06010c;
    public static final int reco_net_loading = 0x7f06010d;
    public static final int reco_tab_cart = 0x7f06010e;
    public static final int reco_tab_film = 0x7f06010f;
    public static final int reco_tab_reco = 0x7f060110;
    public static final int reco_tab_tele = 0x7f060111;
    public static final int reco_tab_vari = 0x7f060112;
    public static final int sanliulin = 0x7f060113;
    public static final int score_unknow = 0x7f060114;
    public static final int select_all = 0x7f060115;
    public static final int select_high = 0x7f060116;
    public static final int select_normal = 0x7f060117;
    public static final int select_notice = 0x7f060118;
    public static final int select_super = 0x7f060119;
    public static final int skip_header = 0x7f06011a;
    public static final int skip_tail = 0x7f06011b;
    public static final int sort = 0x7f06011c;
    public static final int started = 0x7f06011d;
    /**
     * status_bar_notification_info_overflow is listed between started (0x11d) and
     * title_activity_drama_play (0x11e), but its value is 0x13. It belongs to the low block, right
     * after the last abc_ id, 0x12.
     */
    public static final int status_bar_notification_info_overflow = 0x7f060013;
    /**
     * The title_activity_ names fill 0x11e to 0x127. title_activity_main (0x121) comes before
     * title_activity_main2 (0x122) because the shorter name sorts first.
     */
    public static final int title_activity_drama_play = 0x7f06011e;
    public static final int title_activity_histroy = 0x7f06011f;
    public static final int title_activity_info = 0x7f060120;
    public static final int title_activity_main = 0x7f060121;
    public static final int title_activity_main2 = 0x7f060122;
    public static final int title_activity_mix = 0x7f060123;
    public static final int title_activity_recoder = 0x7f060124;
    public static final int title_activity_recom_film = 0x7f060125;
    public static final int title_activity_setting = 0x7f060126;
    public static final int title_activity_web_play = 0x7f060127;
    /**
     * The toast_ names span 0x128 to 0x134. toast_nonet (0x12e) falls between the toast_network_
     * names and toast_notice because "non" sorts after "net" and before "not".
     */
    public static final int toast_change_definition_fail = 0x7f060128;
    public static final int toast_data_request_completely = 0x7f060129;
    public static final int toast_network_mobile = 0x7f06012a;
    public static final int toast_network_unavailable = 0x7f06012b;
    public static final int toast_network_unknown = 0x7f06012c;
    public static final int toast_network_wifi = 0x7f06012d;
    public static final int toast_nonet = 0x7f06012e;
    public static final int toast_notice = 0x7f06012f;
    public static final int toast_repress_backkey_to_exit = 0x7f060130;
    public static final int toast_skip_header = 0x7f060131;
    public static final int toast_skip_tail = 0x7f060132;
    public static final int toast_video_not_exist_and_exit = 0x7f060133;
    public static final int toast_watch_video_via_mobile_network = 0x7f060134;
    public static final int tokenError = 0x7f060135;
    public static final int try_again = 0x7f060136;
    /**
     * The txt_ names run 0x137 to 0x13a. The second sequence then resumes with the two
     * umeng_fb_questions_ names before update_.
     */
    public static final int txt_count_down_seconds = 0x7f060137;
    public static final int txt_episode_title = 0x7f060138;
    public static final int txt_is_live = 0x7f060139;
    public static final int txt_tvmenu = 0x7f06013a;
    /**
     * Most umeng_fb_ names belong to the low block, 0x1d to 0x40, which joins the cube_ptr_ range
     * at 0x1c and ends just before Complete at 0x41. Of the 38 umeng_fb_ fields listed, 36 fall in
     * this block.
     */
    public static final int umeng_fb_back = 0x7f06001d;
    public static final int umeng_fb_change_contact_title = 0x7f06001e;
    public static final int umeng_fb_contact_email = 0x7f06001f;
    public static final int umeng_fb_contact_info = 0x7f060020;
    public static final int umeng_fb_contact_info_hint = 0x7f060021;
    public static final int umeng_fb_contact_key_email = 0x7f060022;
    public static final int umeng_fb_contact_key_other = 0x7f060023;
    public static final int umeng_fb_contact_key_phone = 0x7f060024;
    public static final int umeng_fb_contact_key_qq = 0x7f060025;
    public static final int umeng_fb_contact_other = 0x7f060026;
    public static final int umeng_fb_contact_phone = 0x7f060027;
    public static final int umeng_fb_contact_qq = 0x7f060028;
    public static final int umeng_fb_contact_save = 0x7f060029;
    public static final int umeng_fb_count_down = 0x7f06002a;
    public static final int umeng_fb_feedback = 0x7f06002b;
    public static final int umeng_fb_no_record_permission = 0x7f06002c;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f06002d;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f06002e;
    public static final int umeng_fb_notification_ticker_text = 0x7f06002f;
    public static final int umeng_fb_please_select_picture = 0x7f060030;
    public static final int umeng_fb_press_speech = 0x7f060031;
    /**
     * The two umeng_fb_questions_ names break the low block: they take 0x13b and 0x13c in the
     * second sequence, between txt_tvmenu (0x13a) and update_apk_force_description (0x13d). Code
     * should not assume that all umeng_fb_ ids are contiguous.
     */
    public static final int umeng_fb_questions_anwser = 0x7f06013b;
    public static final int umeng_fb_questions_question = 0x7f06013c;
    /**
     * The umeng_fb_ ids continue at 0x32 here, right after umeng_fb_press_speech at 0x31, skipping
     * over the two questions names above.
     */
    public static final int umeng_fb_record_fail = 0x7f060032;
    public static final int umeng_fb_record_time_short = 0x7f060033;
    public static final int umeng_fb_release_cancel = 0x7f060034;
    public static final int umeng_fb_release_send = 0x7f060035;
    public static final int umeng_fb_reply_content_default = 0x7f060036;
    public static final int umeng_fb_send = 0x7f060037;
    public static final int umeng_fb_send_fail = 0x7f060038;
    public static final int umeng_fb_sending = 0x7f060039;
    public static final int umeng_fb_slide_up_cancel = 0x7f06003a;
    public static final int umeng_fb_time_minutes_ago = 0x7f06003b;
    public static final int umeng_fb_time_pre_year_format = 0x7f06003c;
    public static final int umeng_fb_time_right_now = 0x7f06003d;
    public static final int umeng_fb_time_this_year_format = 0x7f06003e;
    public static final int umeng_fb_title = 0x7f06003f;
    public static final int umeng_fb_write_contact_title = 0x7f060040;
    /**
     * The update_ names run 0x13d to 0x140. update_now comes after update_noremind because 'w'
     * sorts after 'r'.
     */
    public static final int update_apk_force_description = 0x7f06013d;
    public static final int update_later = 0x7f06013e;
    public static final int update_noremind = 0x7f06013f;
    public static final int update_now = 0x7f060140;
    /**
     * The vitamio_ names are 0x141 to 0x145, and the vitamio_videoview_error_ entries follow their
     * suffix order.
     */
    public static final int vitamio_init_decoders = 0x7f060141;
    public static final int vitamio_videoview_error_button = 0x7f060142;
    public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f060143;
    public static final int vitamio_videoview_error_text_unknown = 0x7f060144;
    public static final int vitamio_videoview_error_title = 0x7f060145;
    /**
     * The volume_ names take 0x146 to 0x14a. The three volume_bttext_ entries come first because
     * "b" sorts before "e" and "t".
     */
    public static final int volume_bttext_1 = 0x7f060146;
    public static final int volume_bttext_2 = 0x7f060147;
    public static final int volume_bttext_3 = 0x7f060148;
    public static final int volume_edhint = 0x7f060149;
    public static final int volume_title_top = 0x7f06014a;
    /**
     * vouche_commit (0x14b) and vouche_edtext (0x14c) come before the voucher_ names (0x14d–0x153)
     * because '_' sorts below 'r'.
     */
    public static final int vouche_commit = 0x7f06014b;
    public static final int vouche_edtext = 0x7f06014c;
    public static final int voucher_bt_text_1 = 0x7f06014d;
    public static final int voucher_bt_text_2 = 0x7f06014e;
    public static final int voucher_bt_text_3 = 0x7f06014f;
    public static final int voucher_bt_text_4 = 0x7f060150;
    public static final int voucher_bt_text_5 = 0x7f060151;
    public static final int voucher_bt_text_titile = 0x7f060152;
    public static final int voucher_top_text = 0x7f060153;
    /**
     * waiting (0x154) and warning_not_wifi (0x155) close the second sequence. 0x155 (341) is the
     * highest entry index in this class.
     */
    public static final int waiting = 0x7f060154;
    public static final int warning_not_wifi = 0x7f060155;
}
