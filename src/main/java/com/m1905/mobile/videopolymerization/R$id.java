/*
 * Declares one public static final int per name so Java code can refer to view identifiers by name
 * instead of by raw number. The class holds no state and no logic: every member apart from the
 * constructor is a compile-time constant, and none depends on another. Fields are listed in name
 * order, not value order, and the values run from 2131427328 (left) up to 2131427950
 * (action_settings). Because each field is a constant variable, javac copies its number into any
 * class that reads it, so editing a value here only takes effect after every dependent class is
 * recompiled.
 */
package com.m1905.mobile.videopolymerization;

/**
 * Final, so it cannot be subclassed, and every field is static, so no instance is needed to read a
 * value. Because each field is static final with a constant initializer, a name such as btnBack
 * can serve as a case label in a Java switch. If these were plain static fields, such switches
 * would no longer compile. The values are positive and close to the int limit: 2147483647 minus
 * the largest value, 2131427950, leaves 16055697 of headroom, so every literal fits in int without
 * a cast.
 */
public final class R$id
{

    /**
     * Declaration order is alphabetical, not numeric, so nearby lines say nothing about nearby
     * values. For example, action0 is 2131427861, but the next field, action_bar, is 2131427428,
     * which is 433 lower. Code that needs ordering or ranges must compare the numbers themselves.
     */
    public static final int action0 = 2131427861;
    public static final int action_bar = 2131427428;
    public static final int action_bar_activity_content = 2131427330;
    public static final int action_bar_container = 2131427427;
    public static final int action_bar_root = 2131427423;
    public static final int action_bar_spinner = 2131427331;
    public static final int action_bar_subtitle = 2131427397;
    public static final int action_bar_title = 2131427396;
    public static final int action_context_bar = 2131427429;
    public static final int action_divider = 2131427865;
    public static final int action_menu_divider = 2131427332;
    public static final int action_menu_presenter = 2131427333;
    public static final int action_mode_bar = 2131427425;
    public static final int action_mode_bar_stub = 2131427424;
    public static final int action_mode_close_button = 2131427398;
    /**
     * action_settings holds the largest value in the class, 2131427950. The fields just below it,
     * lltActionContent (2131427949) and imgBtnAction2 (2131427948), sit directly under it
     * numerically even though they are declared far away.
     */
    public static final int action_settings = 2131427950;
    public static final int activity_chooser_view_content = 2131427399;
    public static final int add_time = 2131427805;
    public static final int alertTitle = 2131427411;
    /**
     * always, collapseActionView, ifRoom, never and withText take the five consecutive values
     * 2131427383 to 2131427387 in alphabetical order. They are still ordinary resource-range ints,
     * not small enum ordinals, so their numeric difference carries no meaning beyond being
     * distinct.
     */
    public static final int always = 2131427383;
    public static final int appbar = 2131427712;
    public static final int back = 2131427353;
    public static final int beginning = 2131427381;
    public static final int bottom = 2131427368;
    public static final int browser = 2131427575;
    public static final int btnAction = 2131427763;
    public static final int btnBack = 2131427860;
    public static final int btnBackPressed = 2131427760;
    public static final int btnCart = 2131427517;
    public static final int btnChanHot = 2131427783;
    public static final int btnCode = 2131427683;
    public static final int btnConfirm = 2131427685;
    public static final int btnCont = 2131427583;
    public static final int btnDialogLeft = 2131427588;
    public static final int btnDialogMid = 2131427624;
    public static final int btnDialogRight = 2131427589;
    public static final int btnFilm = 2131427515;
    /**
     * btnFilmSuper (2131427876), driver (2131427877), btnFilmHigh (2131427878), driver2
     * (2131427879) and btnFilmNormal (2131427880) form one consecutive run. In that run the three
     * button names alternate with the two driver names, which differs from the alphabetical order
     * they are declared in.
     */
    public static final int btnFilmHigh = 2131427878;
    public static final int btnFilmNormal = 2131427880;
    public static final int btnFilmSuper = 2131427876;
    public static final int btnForget = 2131427705;
    public static final int btnHot = 2131427582;
    public static final int btnInfoLeft = 2131427648;
    public static final int btnInfoRight = 2131427649;
    public static final int btnJanp = 2131427586;
    public static final int btnLeft = 2131427641;
    public static final int btnLogin = 2131427704;
    public static final int btnNonAccount = 2131427706;
    public static final int btnReco = 2131427513;
    public static final int btnRemove = 2131427759;
    public static final int btnRight = 2131427642;
    public static final int btnSelectAll = 2131427758;
    public static final int btnSend = 2131427757;
    public static final int btnTele = 2131427514;
    public static final int btnTwan = 2131427584;
    public static final int btnVari = 2131427516;
    public static final int btnWest = 2131427585;
    /**
     * btn_definition (2131427838) and button_definition (2131427639) are different constants
     * despite the similar names. Swapping one for the other passes a different number, 199 apart,
     * so a lookup with the wrong one targets a different identifier rather than failing to
     * compile.
     */
    public static final int btn_definition = 2131427838;
    public static final int btn_name = 2131427754;
    public static final int btn_play_or_pause = 2131427830;
    public static final int btn_start_play = 2131427552;
    public static final int btnwRetry = 2131427885;
    /**
     * buffering_indicator, buffering_msg and buffering_progress take the consecutive values
     * 2131427503, 2131427504 and 2131427505. They sit just after videoView (2131427500), ijkview
     * (2131427501) and vlcview (2131427502).
     */
    public static final int buffering_indicator = 2131427503;
    public static final int buffering_msg = 2131427504;
    public static final int buffering_progress = 2131427505;
    public static final int button = 2131427507;
    public static final int buttonPanel = 2131427406;
    public static final int button_definition = 2131427639;
    public static final int cancel_action = 2131427862;
    public static final int center = 2131427369;
    public static final int center_horizontal = 2131427370;
    public static final int center_vertical = 2131427371;
    public static final int checkbox = 2131427420;
    public static final int chronometer = 2131427867;
    public static final int clamp = 2131427388;
    public static final int clip_horizontal = 2131427372;
    public static final int clip_vertical = 2131427373;
    public static final int close = 2131427354;
    public static final int cls_button = 2131427748;
    public static final int collapseActionView = 2131427384;
    public static final int contentLoginAndRegister = 2131427443;
    public static final int contentPanel = 2131427412;
    public static final int count_down = 2131427550;
    public static final int custom = 2131427418;
    public static final int customPanel = 2131427417;
    public static final int cv = 2131427630;
    public static final int decor_content_parent = 2131427426;
    public static final int default_activity_button = 2131427402;
    public static final int disableHome = 2131427346;
    public static final int downloadcheck = 2131427753;
    public static final int drawer = 2131427355;
    public static final int driver = 2131427877;
    public static final int driver2 = 2131427879;
    /**
     * The three password edit fields are consecutive in value even though they are declared apart.
     * edtPassOld is 2131427708, edtPassNew is 2131427709 and edtPassConfirm is 2131427710, with
     * lltOldContent (2131427707) just before them.
     */
    public static final int edit_query = 2131427430;
    public static final int edtAccount = 2131427702;
    public static final int edtCode = 2131427682;
    public static final int edtContent = 2131427756;
    public static final int edtPass = 2131427684;
    public static final int edtPassConfirm = 2131427710;
    public static final int edtPassNew = 2131427709;
    public static final int edtPassOld = 2131427708;
    public static final int edtPhone = 2131427681;
    public static final int edtSearch = 2131427766;
    public static final int end = 2131427374;
    public static final int end_padder = 2131427871;
    public static final int enpty = 2131427511;
    public static final int enterAlways = 2131427357;
    public static final int enterAlwaysCollapsed = 2131427358;
    public static final int et_new_name = 2131427656;
    public static final int exitUntilCollapsed = 2131427359;
    public static final int expand_activities_button = 2131427400;
    public static final int expand_collapse = 2131427334;
    public static final int expand_text_view = 2131427613;
    public static final int expandable_text = 2131427335;
    public static final int expanded_menu = 2131427419;
    /**
     * fb_reply_item_view_line (2131427929) and fb_reply_item_view_tag (2131427928) are separate
     * from the longer-prefixed fields with the same ending near the bottom of the class, whose
     * values are 2131427922 and 2131427921. Picking the wrong prefix compiles fine but yields a
     * number 7 away.
     */
    public static final int fb_reply_item_view_line = 2131427929;
    public static final int fb_reply_item_view_tag = 2131427928;
    public static final int fill = 2131427375;
    public static final int fill_horizontal = 2131427376;
    public static final int fill_vertical = 2131427377;
    public static final int fixed = 2131427393;
    public static final int fragment = 2131427486;
    public static final int frlMain = 2131427518;
    /**
     * The nine gesture_ fields together cover exactly the values 2131427554 through 2131427562,
     * one each. Alphabetical order scrambles them: gesture_layout_progress is the lowest
     * (2131427554) and gesture_percent_volumn the highest (2131427562).
     */
    public static final int gesture_backward_progress = 2131427555;
    public static final int gesture_cur_progress = 2131427558;
    public static final int gesture_forward_progress = 2131427557;
    public static final int gesture_icon_volumn = 2131427561;
    public static final int gesture_layout_progress = 2131427554;
    public static final int gesture_layout_volumn = 2131427560;
    public static final int gesture_percent_volumn = 2131427562;
    public static final int gesture_tip_progress = 2131427556;
    public static final int gesture_total_progress = 2131427559;
    public static final int gridView = 2131427881;
    /**
     * gvChanMovie (2131427489), gvEpisode (2131427617), gvSyno (2131427614) and gvwRecord
     * (2131427778) share a similar prefix but lie far apart in value. The gv and gvw spellings are
     * distinct identifiers, so a one-letter slip selects a different constant.
     */
    public static final int gvChanMovie = 2131427489;
    public static final int gvEpisode = 2131427617;
    public static final int gvSyno = 2131427614;
    public static final int gvwRecord = 2131427778;
    public static final int header = 2131427540;
    public static final int headerRl = 2131427536;
    public static final int headerbg = 2131427539;
    public static final int hitsLoading = 2131427771;
    public static final int home = 2131427336;
    public static final int homeAsUp = 2131427347;
    public static final int horizon = 2131427391;
    public static final int hsDiversity = 2131427615;
    public static final int ibnFunc = 2131427765;
    public static final int ibnRemoveRecord = 2131427776;
    public static final int icon = 2131427404;
    public static final int id_viewpager = 2131427565;
    public static final int ifRoom = 2131427385;
    public static final int ijkview = 2131427501;
    public static final int ileFeedbackBar = 2131427689;
    public static final int ileFooterBar = 2131427510;
    public static final int ileHeaderBar = 2131427483;
    public static final int ileNotice = 2131427688;
    public static final int ileStorageBar = 2131427548;
    public static final int image = 2131427401;
    public static final int imageView = 2131427728;
    /**
     * Numeric suffixes do not follow value order. imageView10 is 2131427736, but imageView14 is
     * 2131427676 and imageView4 is 2131427693, both lower. There is no imageView1, 2 or 3 field,
     * and the plain name imageView stands alone at 2131427728.
     */
    public static final int imageView10 = 2131427736;
    public static final int imageView11 = 2131427738;
    public static final int imageView12 = 2131427740;
    public static final int imageView13 = 2131427743;
    public static final int imageView14 = 2131427676;
    public static final int imageView4 = 2131427693;
    public static final int imageView5 = 2131427696;
    public static final int imageView6 = 2131427699;
    public static final int imageView7 = 2131427746;
    public static final int imageView8 = 2131427725;
    public static final int imageView9 = 2131427734;
    public static final int imgBtnAction0 = 2131427946;
    public static final int imgBtnAction1 = 2131427947;
    public static final int imgBtnAction2 = 2131427948;
    public static final int imgBtnBack = 2131427945;
    public static final int imgViFastForwardImage = 2131427886;
    public static final int img_setting = 2131427546;
    public static final int imgrl = 2131427538;
    public static final int info = 2131427870;
    /**
     * input_oldpsw, input_newpsw and input_repert hold the consecutive values 2131427749,
     * 2131427750 and 2131427751. They are distinct from the edtPassOld, edtPassNew and
     * edtPassConfirm group (2131427708 to 2131427710), even though the names suggest related
     * roles.
     */
    public static final int input_newpsw = 2131427750;
    public static final int input_oldpsw = 2131427749;
    public static final int input_repert = 2131427751;
    public static final int item_touch_helper_previous_elevation = 2131427337;
    public static final int ivBack = 2131427579;
    public static final int ivCart = 2131427474;
    public static final int ivChannal = 2131427523;
    public static final int ivError = 2131427594;
    public static final int ivErrorP = 2131427610;
    public static final int ivHome = 2131427521;
    public static final int ivIcon = 2131427809;
    public static final int ivLoad = 2131427822;
    public static final int ivMember = 2131427527;
    public static final int ivMore = 2131427602;
    public static final int ivMovie = 2131427468;
    public static final int ivPoster = 2131427596;
    /**
     * The four ivReco sets split into two areas. The One, Two and Three sets lie between
     * 2131427661 and 2131427674, but the Four set lies at 2131427897 to 2131427900. Inside the low
     * area, ivwMovieImg (2131427663) falls between the One logo and score values, and linParent
     * (2131427670) falls between the Two and Three sets.
     */
    public static final int ivRecoImgFour = 2131427897;
    public static final int ivRecoImgOne = 2131427661;
    public static final int ivRecoImgThree = 2131427671;
    public static final int ivRecoImgTwo = 2131427666;
    public static final int ivRecoLogoFour = 2131427898;
    public static final int ivRecoLogoOne = 2131427662;
    public static final int ivRecoLogoThree = 2131427672;
    public static final int ivRecoLogoTwo = 2131427667;
    public static final int ivRecoNameFour = 2131427900;
    public static final int ivRecoNameOne = 2131427665;
    public static final int ivRecoNameThree = 2131427674;
    public static final int ivRecoNameTwo = 2131427669;
    public static final int ivRecoScoreFour = 2131427899;
    public static final int ivRecoScoreOne = 2131427664;
    public static final int ivRecoScoreThree = 2131427673;
    public static final int ivRecoScoreTwo = 2131427668;
    public static final int ivRecof = 2131427813;
    public static final int ivReviIcon = 2131427784;
    public static final int ivRight = 2131427581;
    public static final int ivSearch = 2131427525;
    public static final int ivShort = 2131427479;
    public static final int ivSource = 2131427600;
    public static final int ivSp = 2131427883;
    public static final int ivStart = 2131427563;
    public static final int ivTele = 2131427471;
    public static final int ivVari = 2131427476;
    public static final int ivVolume = 2131427889;
    public static final int iv_cover = 2131427826;
    public static final int iv_fast_backward = 2131427840;
    public static final int iv_fast_forward = 2131427842;
    public static final int iv_next = 2131427843;
    public static final int iv_play_or_pause = 2131427841;
    public static final int iv_previous = 2131427839;
    public static final int iv_setting = 2131427837;
    public static final int iv_volume = 2131427844;
    public static final int ivagain = 2131427888;
    public static final int ivwBackIcon = 2131427902;
    public static final int ivwChecked = 2131427794;
    public static final int ivwContent = 2131427789;
    public static final int ivwFromIcon = 2131427799;
    public static final int ivwLogo = 2131427817;
    public static final int ivwMovieImg = 2131427663;
    public static final int ivwRecoBigImg = 2131427811;
    public static final int ivwRecoBigImgIcon = 2131427812;
    public static final int ivwRemove = 2131427547;
    public static final int ivwToIcon = 2131427802;
    public static final int ivwToastImg = 2131427622;
    public static final int ivwVIPLogo = 2131427893;
    public static final int layoutFocus = 2131427490;
    public static final int layout_controller_bar = 2131427833;
    public static final int layout_controller_title = 2131427846;
    public static final int layout_progressbar = 2131427834;
    /**
     * left (2131427328) is the smallest value in the class, and right follows it at 2131427329.
     * Despite layout-style names such as left, right, top and center, these are identifier values,
     * not bit masks. OR-ing left with right gives 2131427329, identical to right, so combining
     * them loses information.
     */
    public static final int left = 2131427328;
    public static final int left_button = 2131427658;
    public static final int linActor = 2131427619;
    public static final int linCart = 2131427473;
    public static final int linChannel = 2131427522;
    public static final int linDownload = 2131427606;
    public static final int linEmpty = 2131427481;
    public static final int linFilter = 2131427494;
    public static final int linHome = 2131427520;
    public static final int linInfo = 2131427645;
    public static final int linMember = 2131427526;
    public static final int linMenu = 2131427519;
    public static final int linMovie = 2131427467;
    public static final int linParent = 2131427670;
    public static final int linParentV = 2131427530;
    public static final int linPlay = 2131427605;
    public static final int linPoint = 2131427567;
    public static final int linRes = 2131427604;
    public static final int linSearch = 2131427524;
    public static final int linShort = 2131427478;
    public static final int linSource = 2131427599;
    public static final int linSyno = 2131427612;
    public static final int linTele = 2131427470;
    public static final int linVari = 2131427475;
    public static final int line1 = 2131427866;
    public static final int line3 = 2131427869;
    /**
     * listView (2131427882), list_view (2131427700), linear_list_view (2131427716) and list_item
     * (2131427403) are four unrelated constants. Java names are case- and underscore-sensitive, so
     * each spelling is its own field with its own value.
     */
    public static final int linear_list_view = 2131427716;
    public static final int linearlay_select_definition = 2131427892;
    public static final int listMode = 2131427343;
    public static final int listView = 2131427882;
    public static final int list_item = 2131427403;
    public static final int list_view = 2131427700;
    public static final int lltActionContent = 2131427949;
    public static final int lltBar = 2131427718;
    public static final int lltContent = 2131427484;
    public static final int lltDownload = 2131427650;
    public static final int lltFromContainer = 2131427798;
    public static final int lltHome = 2131427772;
    public static final int lltLogin = 2131427701;
    public static final int lltOldContent = 2131427707;
    public static final int lltSmallDots = 2131427629;
    public static final int lltToContainer = 2131427801;
    public static final int login_button = 2131427747;
    public static final int lvRecoValue = 2131427675;
    public static final int lvRevi = 2131427607;
    public static final int lvSource = 2131427891;
    public static final int lvwDownloads = 2131427687;
    public static final int lvwFeedback = 2131427690;
    public static final int lvwHits = 2131427770;
    public static final int lvwLink = 2131427775;
    public static final int lvwResult = 2131427779;
    public static final int mBackView = 2131427901;
    public static final int mHitsView = 2131427774;
    public static final int mHomeView = 2131427719;
    public static final int mLinkView = 2131427720;
    public static final int mMenus = 2131427903;
    public static final int mRecordView = 2131427773;
    public static final int mRequestView = 2131427717;
    public static final int mResultView = 2131427721;
    public static final int mStorageInfo = 2131427782;
    public static final int mStorageProgress = 2131427781;
    public static final int mToolbar = 2131427578;
    public static final int main_content = 2131427711;
    public static final int media_actions = 2131427864;
    /**
     * Five of the mediacontroller_ fields take consecutive values, from play_pause at 2131427854
     * through time_total at 2131427858. mediacontroller_file_name breaks the pattern at
     * 2131427941, far from the rest of the group.
     */
    public static final int mediacontroller_file_name = 2131427941;
    public static final int mediacontroller_next_pause = 2131427855;
    public static final int mediacontroller_play_pause = 2131427854;
    public static final int mediacontroller_seekbar = 2131427857;
    public static final int mediacontroller_time_current = 2131427856;
    public static final int mediacontroller_time_total = 2131427858;
    public static final int middle = 2131427382;
    public static final int mini = 2131427380;
    public static final int mirror = 2131427389;
    public static final int multiply = 2131427363;
    public static final int never = 2131427386;
    public static final int nonVideoLayout = 2131427574;
    public static final int none = 2131427348;
    public static final int normal = 2131427344;
    public static final int option = 2131427872;
    public static final int option_list = 2131427874;
    public static final int pager = 2131427465;
    public static final int parallax = 2131427361;
    public static final int parentPanel = 2131427408;
    public static final int pbrDownloading = 2131427791;
    public static final int pbrLoading = 2131427768;
    public static final int person_photo = 2131427631;
    public static final int pf_parent = 2131427714;
    public static final int pin = 2131427362;
    public static final int player_surface_frame = 2131427498;
    public static final int plus = 2131427356;
    /**
     * progressBar (2131427499) and progressbar (2131427553) differ only in letter case but are 54
     * apart. progressWheel (2131427593), progressWheelP (2131427609) and progress_wheel
     * (2131427942) are three further distinct values, so the exact spelling decides which number
     * is used.
     */
    public static final int progressBar = 2131427499;
    public static final int progressWheel = 2131427593;
    public static final int progressWheelP = 2131427609;
    public static final int progress_circular = 2131427338;
    public static final int progress_horizontal = 2131427339;
    public static final int progress_wheel = 2131427942;
    public static final int progressbar = 2131427553;
    /**
     * The five ptr_classic_header_rotate_view fields cover exactly 2131427634 through 2131427638.
     * The base name without a suffix is 2131427637, not the lowest; the _header_text variant holds
     * the lowest value.
     */
    public static final int ptr_classic_header_rotate_view = 2131427637;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131427636;
    public static final int ptr_classic_header_rotate_view_header_text = 2131427634;
    public static final int ptr_classic_header_rotate_view_header_title = 2131427635;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131427638;
    public static final int radFilterItem = 2131427804;
    public static final int radio = 2131427422;
    public static final int radioGroupChannel = 2131427875;
    public static final int recycler_view = 2131427509;
    public static final int relMore = 2131427491;
    public static final int relParent = 2131427573;
    public static final int relativeLayout = 2131427657;
    public static final int relativeLayout1 = 2131427726;
    public static final int relativeLayout2 = 2131427729;
    public static final int repeat = 2131427390;
    public static final int resultLoading = 2131427780;
    public static final int reveal = 2131427851;
    public static final int rgpDiversity = 2131427616;
    /**
     * rgpFilmMtype, rgpFilmArea and rgpFilmYear take 2131427590, 2131427591 and 2131427592. The
     * parallel rgpMtype, rgpMarea and rgpMyear take 2131427495, 2131427496 and 2131427497. The two
     * triples follow the same type, area, year order in value.
     */
    public static final int rgpFilmArea = 2131427591;
    public static final int rgpFilmMtype = 2131427590;
    public static final int rgpFilmYear = 2131427592;
    public static final int rgpMarea = 2131427496;
    public static final int rgpMtype = 2131427495;
    public static final int rgpMyear = 2131427497;
    public static final int right = 2131427329;
    public static final int right_button = 2131427660;
    public static final int rl = 2131427655;
    public static final int rl1 = 2131427722;
    public static final int rl2 = 2131427732;
    public static final int rlDisclaimer = 2131427744;
    public static final int rlabout = 2131427741;
    public static final int rlall = 2131427564;
    public static final int rlcache = 2131427733;
    public static final int rlfeedback = 2131427737;
    public static final int rlname = 2131427691;
    public static final int rlpsw = 2131427694;
    public static final int rltImage = 2131427816;
    public static final int rluser = 2131427697;
    public static final int sb_default = 2131427724;
    public static final int sb_default2 = 2131427727;
    public static final int sb_default3 = 2131427731;
    public static final int screen = 2131427364;
    public static final int screen_container = 2131427549;
    public static final int screen_mask = 2131427551;
    public static final int scroll = 2131427360;
    public static final int scrollIndicatorDown = 2131427416;
    public static final int scrollIndicatorUp = 2131427413;
    /**
     * scrollView (2131427414) and scroll_view (2131427715) are separate constants 301 apart, and
     * scroll (2131427360), scrollable (2131427394) and scrollable_layout (2131427535) are further
     * distinct values. Changing one spelling to another silently changes the number passed.
     */
    public static final int scrollView = 2131427414;
    public static final int scroll_view = 2131427715;
    public static final int scrollable = 2131427394;
    public static final int scrollable_layout = 2131427535;
    /**
     * Eleven search_ fields together with submit_area fill the values 2131427431 through
     * 2131427441. search_bar is the lowest at 2131427431 and search_voice_btn the highest at
     * 2131427441, with submit_area taking 2131427439 between search_close_btn and search_go_btn.
     */
    public static final int search_badge = 2131427432;
    public static final int search_bar = 2131427431;
    public static final int search_button = 2131427433;
    public static final int search_close_btn = 2131427438;
    public static final int search_edit_frame = 2131427434;
    public static final int search_go_btn = 2131427440;
    public static final int search_mag_icon = 2131427435;
    public static final int search_plate = 2131427436;
    public static final int search_src_text = 2131427437;
    public static final int search_voice_btn = 2131427441;
    /**
     * seekbar (2131427831), seekbar_progress (2131427835), seekbar_volume (2131427845) and
     * mediacontroller_seekbar (2131427857) are four distinct values. The bare seekbar name is
     * therefore not shared with the suffixed variants.
     */
    public static final int seekbar = 2131427831;
    public static final int seekbar_progress = 2131427835;
    public static final int seekbar_volume = 2131427845;
    public static final int segment = 2131427542;
    public static final int segment_control = 2131427543;
    public static final int select_dialog_listview = 2131427442;
    public static final int selected = 2131427873;
    public static final int selector = 2131427853;
    public static final int shortcut = 2131427421;
    public static final int showCustom = 2131427349;
    public static final int showHome = 2131427350;
    public static final int showTitle = 2131427351;
    public static final int sliding_tabs = 2131427541;
    public static final int snackbar_action = 2131427850;
    public static final int snackbar_text = 2131427849;
    public static final int spacer = 2131427407;
    public static final int split_action_bar = 2131427340;
    public static final int src_atop = 2131427365;
    public static final int src_in = 2131427366;
    public static final int src_over = 2131427367;
    public static final int srlParent = 2131427487;
    public static final int start = 2131427378;
    public static final int status_bar_latest_event_content = 2131427863;
    public static final int submit_area = 2131427439;
    public static final int svParent = 2131427529;
    public static final int tabHost = 2131427512;
    public static final int tabMode = 2131427345;
    public static final int text = 2131427852;
    public static final int text2 = 2131427868;
    public static final int textSpacerNoButtons = 2131427415;
    /**
     * As with imageView, the numeric suffixes carry no order. textView1 is 2131427723 while
     * textView2 is much lower at 2131427545, and textView12 (2131427679) sits below textView1.
     * Code must not compute one of these names or values from another by arithmetic on the suffix.
     */
    public static final int textView1 = 2131427723;
    public static final int textView10 = 2131427742;
    public static final int textView11 = 2131427745;
    public static final int textView12 = 2131427679;
    public static final int textView13 = 2131427680;
    public static final int textView14 = 2131427686;
    public static final int textView2 = 2131427545;
    public static final int textView3 = 2131427692;
    public static final int textView4 = 2131427695;
    public static final int textView5 = 2131427698;
    public static final int textView6 = 2131427659;
    public static final int textView7 = 2131427730;
    public static final int textView8 = 2131427677;
    public static final int textView9 = 2131427739;
    public static final int time = 2131427832;
    public static final int title = 2131427405;
    public static final int title_template = 2131427410;
    public static final int titlell = 2131427508;
    /**
     * toolbar (2131427713) and mToolbar (2131427578) are distinct constants 135 apart. The m
     * prefix here is part of the field name, not a marker of instance state, because every field
     * in the class is static.
     */
    public static final int toolbar = 2131427713;
    public static final int top = 2131427379;
    public static final int topPanel = 2131427409;
    /**
     * tv1 through tv4 take the consecutive values 2131427568 to 2131427571, and tvEpisode follows
     * at 2131427572. This is one of the few places where suffix order matches value order.
     */
    public static final int tv1 = 2131427568;
    public static final int tv2 = 2131427569;
    public static final int tv3 = 2131427570;
    public static final int tv4 = 2131427571;
    public static final int tv56 = 2131427455;
    public static final int tvActor = 2131427597;
    public static final int tvArea = 2131427598;
    public static final int tvBaofeng = 2131427459;
    public static final int tvCNTV = 2131427462;
    public static final int tvDownloadLeft = 2131427651;
    public static final int tvDrama = 2131427796;
    public static final int tvEpisode = 2131427572;
    public static final int tvEpisodet = 2131427620;
    public static final int tvFastForwardTime = 2131427887;
    public static final int tvFun = 2131427450;
    public static final int tvHd = 2131427653;
    public static final int tvHuashu = 2131427449;
    public static final int tvHunan = 2131427447;
    public static final int tvIfeng = 2131427456;
    public static final int tvInfoTip = 2131427943;
    public static final int tvIqiyi = 2131427453;
    public static final int tvItemSelect = 2131427628;
    public static final int tvItemTitle = 2131427896;
    public static final int tvKumi = 2131427457;
    public static final int tvLetv = 2131427446;
    public static final int tvLoadingText = 2131427595;
    public static final int tvLoadingTextP = 2131427611;
    public static final int tvMore = 2131427492;
    public static final int tvName = 2131427810;
    public static final int tvNoEpisode = 2131427618;
    public static final int tvNoReview = 2131427608;
    public static final int tvPPS = 2131427454;
    public static final int tvPPTV = 2131427448;
    public static final int tvPromulgator = 2131427603;
    public static final int tvReviDate = 2131427787;
    public static final int tvReviDesc = 2131427786;
    public static final int tvReviFrom = 2131427788;
    public static final int tvReviName = 2131427785;
    public static final int tvReviews = 2131427532;
    public static final int tvSd = 2131427652;
    public static final int tvSohu = 2131427445;
    public static final int tvSoon = 2131427654;
    public static final int tvSource = 2131427601;
    public static final int tvSynopsis = 2131427531;
    public static final int tvTaomi = 2131427461;
    public static final int tvTeleName = 2131427821;
    public static final int tvTengxun = 2131427460;
    public static final int tvTitle = 2131427580;
    public static final int tvTudou = 2131427451;
    public static final int tvVariName = 2131427823;
    public static final int tvVolume = 2131427890;
    public static final int tvXunlei = 2131427458;
    public static final int tvYouku = 2131427452;
    public static final int tv_button_download = 2131427829;
    public static final int tv_controller_title = 2131427847;
    public static final int tv_desc = 2131427828;
    public static final int tv_download = 2131427848;
    public static final int tv_info_layout = 2131427824;
    public static final int tv_layout_download = 2131427825;
    public static final int tv_live_series_name = 2131427807;
    public static final int tv_live_series_time = 2131427806;
    public static final int tv_local_series_name = 2131427808;
    public static final int tv_progresstime = 2131427836;
    public static final int tv_start = 2131427566;
    public static final int tv_title = 2131427827;
    public static final int tvchannel = 2131427859;
    public static final int tvwAction = 2131427764;
    public static final int tvwActor = 2131427819;
    public static final int tvwContent = 2131427795;
    public static final int tvwContentTitle = 2131427762;
    public static final int tvwDesc = 2131427623;
    public static final int tvwDescription = 2131427820;
    public static final int tvwDialog = 2131427587;
    public static final int tvwDirector = 2131427818;
    public static final int tvwDownloadDesc = 2131427793;
    public static final int tvwDownloadSize = 2131427792;
    public static final int tvwEmpty = 2131427755;
    public static final int tvwErrorTip = 2131427884;
    public static final int tvwFromContent = 2131427800;
    public static final int tvwFunc = 2131427767;
    public static final int tvwInfo = 2131427647;
    public static final int tvwMovieName = 2131427895;
    public static final int tvwMovieScore = 2131427894;
    public static final int tvwMsg = 2131427640;
    public static final int tvwNotice = 2131427703;
    public static final int tvwParentTitle = 2131427761;
    public static final int tvwProgress = 2131427643;
    public static final int tvwProgress1 = 2131427644;
    public static final int tvwSortNum = 2131427814;
    public static final int tvwTime = 2131427797;
    public static final int tvwTitle = 2131427646;
    public static final int tvwTitleHits = 2131427769;
    public static final int tvwTitleRecord = 2131427777;
    public static final int tvwToContent = 2131427803;
    public static final int tvwToastNotice = 2131427621;
    public static final int tvwValue = 2131427815;
    public static final int tvwWatchTime = 2131427790;
    public static final int txcache = 2131427735;
    public static final int txlogin = 2131427537;
    /**
     * This long run shares one prefix, and its values lie between 2131427905 (the _container
     * field) and 2131427940 (the _welcome_info field). The two shorter fb_reply_item_view fields,
     * 2131427928 and 2131427929, fall inside the same numeric range even though they are declared
     * elsewhere.
     */
    public static final int umeng_fb_action_collapse = 2131427913;
    public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131427911;
    public static final int umeng_fb_audio_dialog_count_down_tv = 2131427909;
    public static final int umeng_fb_audio_dialog_count_tv = 2131427910;
    public static final int umeng_fb_audio_dialog_layout = 2131427908;
    public static final int umeng_fb_contact_spinner = 2131427923;
    public static final int umeng_fb_contact_title = 2131427912;
    public static final int umeng_fb_container = 2131427905;
    public static final int umeng_fb_help_pager = 2131427907;
    public static final int umeng_fb_help_tabs = 2131427906;
    public static final int umeng_fb_image_detail_imageview = 2131427919;
    public static final int umeng_fb_input_layout = 2131427920;
    public static final int umeng_fb_keyboard_tag_btn = 2131427930;
    public static final int umeng_fb_plus_btn = 2131427927;
    public static final int umeng_fb_question = 2131427918;
    public static final int umeng_fb_record_btn = 2131427931;
    public static final int umeng_fb_record_tag_btn = 2131427926;
    public static final int umeng_fb_reply_audio_duration = 2131427935;
    public static final int umeng_fb_reply_audio_layout = 2131427933;
    public static final int umeng_fb_reply_audio_play_anim = 2131427934;
    public static final int umeng_fb_reply_content = 2131427938;
    public static final int umeng_fb_reply_content_layout = 2131427932;
    public static final int umeng_fb_reply_date = 2131427936;
    public static final int umeng_fb_reply_image = 2131427939;
    public static final int umeng_fb_reply_item_view_line = 2131427922;
    public static final int umeng_fb_reply_item_view_tag = 2131427921;
    public static final int umeng_fb_reply_list = 2131427917;
    public static final int umeng_fb_resend = 2131427937;
    public static final int umeng_fb_send_btn = 2131427924;
    public static final int umeng_fb_send_content = 2131427925;
    public static final int umeng_fb_send_layout = 2131427915;
    public static final int umeng_fb_spinnerTarget = 2131427914;
    public static final int umeng_fb_swipe_container = 2131427916;
    public static final int umeng_fb_welcome_info = 2131427940;
    public static final int up = 2131427341;
    public static final int update_progress = 2131427625;
    public static final int update_progress_text = 2131427626;
    public static final int useLogo = 2131427352;
    public static final int vPeriphery = 2131427466;
    public static final int vReview = 2131427534;
    public static final int vSyno = 2131427533;
    public static final int vTitle = 2131427488;
    /**
     * vVerticalOne (2131427469), vVerticalTwo (2131427472), vVerticalThre (2131427477) and
     * vVerticalFour (2131427480) rise with their word suffix. The gaps are filled by the lin and
     * iv fields declared under other names, such as ivMovie at 2131427468 and linTele at
     * 2131427470.
     */
    public static final int vVerticalFour = 2131427480;
    public static final int vVerticalOne = 2131427469;
    public static final int vVerticalThre = 2131427477;
    public static final int vVerticalTwo = 2131427472;
    public static final int vcode = 2131427678;
    public static final int vertical = 2131427392;
    public static final int videoLayout = 2131427577;
    public static final int videoLoading = 2131427752;
    public static final int videoView = 2131427500;
    public static final int video_name = 2131427632;
    public static final int viewLoading = 2131427493;
    public static final int viewNo = 2131427576;
    /**
     * viewPager (2131427506), view_pager (2131427544), id_viewpager (2131427565) and pager
     * (2131427465) are four separate values. The spelling chosen alone decides which one a caller
     * gets.
     */
    public static final int viewPager = 2131427506;
    public static final int view_offset_helper = 2131427342;
    public static final int view_pager = 2131427544;
    public static final int view_title_bar = 2131427944;
    public static final int vlcview = 2131427502;
    public static final int vpm = 2131427485;
    public static final int vprRecoImage = 2131427627;
    public static final int vvShow = 2131427463;
    public static final int watch_time = 2131427633;
    public static final int webH5 = 2131427444;
    public static final int webProgress = 2131427904;
    /**
     * webView (2131427464), webH5 (2131427444) and webProgress (2131427904) are distinct. webView
     * sits just after vvShow (2131427463) and just before pager (2131427465).
     */
    public static final int webView = 2131427464;
    public static final int withText = 2131427387;
    public static final int wrap_content = 2131427395;
    public static final int wvLord = 2131427528;
    public static final int xgvChanHot = 2131427482;

    /**
     * Public and empty. Every field is a static constant, so creating an instance gives no access
     * to anything that the class name alone does not already reach.
     */
    public R$id()
    {
    }
}
