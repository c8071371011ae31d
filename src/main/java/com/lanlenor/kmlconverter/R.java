package com.lanlenor.kmlconverter;

public final class R {
    private R() {}

    public static final class anim {
        public static final int alpha = 0x7f020000;
        public static final int slide_in_left = 0x7f020001;
        public static final int slide_in_right = 0x7f020002;

        private anim() {}
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int colorPrimary = 0x7f050034;
        public static final int colorPrimaryDark = 0x7f050035;
        public static final int dark_grey = 0x7f050041;
        public static final int div = 0x7f05006c;
        public static final int grey = 0x7f050071;
        public static final int ic_launcher_background = 0x7f050074;
        public static final int light_grey = 0x7f050075;
        public static final int screen_bg = 0x7f050316;
        public static final int shadow_color = 0x7f05031b;
        public static final int white = 0x7f050326;

        private color() {}
    }

    public static final class drawable {
        public static final int ad_frame = 0x7f070078;
        public static final int border_green = 0x7f070080;
        public static final int bottom_sheet_about_us_bg = 0x7f070081;
        public static final int bottom_sheet_bg = 0x7f070082;
        public static final int btn_rounded_transparent = 0x7f070083;
        public static final int edt_bg_border = 0x7f0700a4;
        public static final int file_success = 0x7f0700a5;
        public static final int green_bg = 0x7f0700a8;
        public static final int green_border = 0x7f0700a9;
        public static final int home_screen_rounded_bg = 0x7f0700aa;
        public static final int ic_about_us = 0x7f0700ab;
        public static final int ic_activity_plus = 0x7f0700ac;
        public static final int ic_activity_pluswhite = 0x7f0700ad;
        public static final int ic_add_image = 0x7f0700ae;
        public static final int ic_all_files = 0x7f0700af;
        public static final int ic_back = 0x7f0700b1;
        public static final int ic_backtohome = 0x7f0700b2;
        public static final int ic_black_forward = 0x7f0700b3;
        public static final int ic_bmac_designed_developed = 0x7f0700b4;
        public static final int ic_bmac_logo_icon = 0x7f0700b5;
        public static final int ic_bmac_logo_white = 0x7f0700b6;
        public static final int ic_browse_file = 0x7f0700b7;
        public static final int ic_btn_close = 0x7f0700b8;
        public static final int ic_btn_not_now = 0x7f0700b9;
        public static final int ic_cancel = 0x7f0700c0;
        public static final int ic_compass = 0x7f0700c3;
        public static final int ic_convert_file = 0x7f0700c4;
        public static final int ic_csv_format = 0x7f0700c5;
        public static final int ic_csv_unselect = 0x7f0700c6;
        public static final int ic_default_map = 0x7f0700c7;
        public static final int ic_delete = 0x7f0700c8;
        public static final int ic_developed_bmac_infotech = 0x7f0700c9;
        public static final int ic_error = 0x7f0700ca;
        public static final int ic_fav = 0x7f0700cb;
        public static final int ic_fav_added = 0x7f0700cc;
        public static final int ic_fav_light = 0x7f0700cd;
        public static final int ic_fb_icon = 0x7f0700ce;
        public static final int ic_feedback = 0x7f0700cf;
        public static final int ic_geo_json_unselect = 0x7f0700d1;
        public static final int ic_geojson_format = 0x7f0700d2;
        public static final int ic_gps = 0x7f0700d3;
        public static final int ic_gpx_format = 0x7f0700d4;
        public static final int ic_gpx_unselect = 0x7f0700d5;
        public static final int ic_green_activity_btn = 0x7f0700d6;
        public static final int ic_green_home_btn = 0x7f0700d7;
        public static final int ic_home = 0x7f0700d8;
        public static final int ic_hybrid_map = 0x7f0700d9;
        public static final int ic_import_export = 0x7f0700da;
        public static final int ic_instagram_icon = 0x7f0700db;
        public static final int ic_kml_format = 0x7f0700dd;
        public static final int ic_kml_splash_logo = 0x7f0700de;
        public static final int ic_kmz_format = 0x7f0700df;
        public static final int ic_kmz_unselect = 0x7f0700e0;
        public static final int ic_launcher_foreground = 0x7f0700e2;
        public static final int ic_linked_in_icon = 0x7f0700e3;
        public static final int ic_map_minus = 0x7f0700e7;
        public static final int ic_map_plus = 0x7f0700e8;
        public static final int ic_map_type = 0x7f0700e9;
        public static final int ic_more = 0x7f0700ea;
        public static final int ic_open_link = 0x7f0700ef;
        public static final int ic_open_street_map = 0x7f0700f0;
        public static final int ic_open_topo_map = 0x7f0700f1;
        public static final int ic_privacy = 0x7f0700f5;
        public static final int ic_rate = 0x7f0700f6;
        public static final int ic_rate_icon = 0x7f0700f7;
        public static final int ic_recent = 0x7f0700f8;
        public static final int ic_round_back_icon = 0x7f0700fb;
        public static final int ic_satellite_map = 0x7f0700fc;
        public static final int ic_search = 0x7f0700fd;
        public static final int ic_search_filled = 0x7f0700ff;
        public static final int ic_select_map_frame = 0x7f070100;
        public static final int ic_send = 0x7f070101;
        public static final int ic_skype_icon = 0x7f070102;
        public static final int ic_symbol_map = 0x7f070103;
        public static final int ic_terms_condition = 0x7f070104;
        public static final int ic_terrain_map = 0x7f070105;
        public static final int ic_topo_unselect = 0x7f070106;
        public static final int ic_topojson_format = 0x7f070107;
        public static final int ic_twitter_icon = 0x7f070108;
        public static final int ic_update = 0x7f070109;
        public static final int ic_view_orientation = 0x7f07010a;
        public static final int ic_view_vertical = 0x7f07010b;
        public static final int ic_white_activity_btn = 0x7f07010c;
        public static final int ic_white_home_btn = 0x7f07010d;
        public static final int ic_youtube_icon = 0x7f07010e;
        public static final int left_round_corner_bg = 0x7f070110;
        public static final int left_round_corner_fill_bg = 0x7f070111;
        public static final int right_round_corner_bg = 0x7f07015e;
        public static final int right_round_corner_fill_bg = 0x7f07015f;
        public static final int round_corner_green_bg = 0x7f070160;
        public static final int round_corner_grey_bg = 0x7f070161;
        public static final int rounded_corner_btn_bg = 0x7f070162;
        public static final int rounded_corner_fill_green_bg = 0x7f070163;
        public static final int search_border = 0x7f070164;
        public static final int view_border = 0x7f070168;

        private drawable() {}
    }

    public static final class font {
        public static final int montserrat_medium = 0x7f080000;
        public static final int montserrat_regular = 0x7f080001;
        public static final int montserrat_semi_bold = 0x7f080002;
        public static final int poppins_medium = 0x7f080003;
        public static final int poppins_regular = 0x7f080004;
        public static final int poppins_semi_bold = 0x7f080005;

        private font() {}
    }

    public static final class id {
        public static final int aboutWebview = 0x7f090011;
        public static final int adlayout = 0x7f090012;
        public static final int allFilesRefresh = 0x7f090051;
        public static final int bottomSheet = 0x7f090067;
        public static final int btnActivity = 0x7f090071;
        public static final int btnBack = 0x7f090072;
        public static final int btnBackToHome = 0x7f090073;
        public static final int btnCSV = 0x7f090074;
        public static final int btnCancel = 0x7f090075;
        public static final int btnClose = 0x7f090076;
        public static final int btnCloseSearch = 0x7f090077;
        public static final int btnConvertFile = 0x7f090078;
        public static final int btnGPX = 0x7f090079;
        public static final int btnGeoJSON = 0x7f09007a;
        public static final int btnHome = 0x7f09007b;
        public static final int btnKMZ = 0x7f09007c;
        public static final int btnMapCompass = 0x7f09007d;
        public static final int btnMapType = 0x7f09007e;
        public static final int btnMapZoomIn = 0x7f09007f;
        public static final int btnMapZoomOut = 0x7f090080;
        public static final int btnNotNow = 0x7f090081;
        public static final int btnOk = 0x7f090082;
        public static final int btnOpenStreetMap = 0x7f090083;
        public static final int btnOpenTopoMap = 0x7f090084;
        public static final int btnSave = 0x7f090089;
        public static final int btnSaveFile = 0x7f090085;
        public static final int btnSearch = 0x7f090086;
        public static final int btnShare = 0x7f090087;
        public static final int btnTOPOJSON = 0x7f090088;
        public static final int cardAboutUS = 0x7f09008e;
        public static final int cardFeedback = 0x7f09008f;
        public static final int cardFileFormat = 0x7f090090;
        public static final int cardRateUs = 0x7f090091;
        public static final int cardTermsCondition = 0x7f090092;
        public static final int cardUpdate = 0x7f090093;
        public static final int checkAuto = 0x7f09009d;
        public static final int checkHorizontal = 0x7f09009e;
        public static final int checkVertical = 0x7f09009f;
        public static final int cvFacebook = 0x7f0900bc;
        public static final int cvInstagram = 0x7f0900bd;
        public static final int cvLinkedIn = 0x7f0900be;
        public static final int cvSkype = 0x7f0900bf;
        public static final int cvTwitter = 0x7f0900c0;
        public static final int cvYoutube = 0x7f0900c1;
        public static final int dialogCsvIV = 0x7f0900d0;
        public static final int dialogCsvLL = 0x7f0900d1;
        public static final int dialogCsvTV = 0x7f0900d2;
        public static final int dialogFileNameTV = 0x7f0900d3;
        public static final int dialogFileTypeIV = 0x7f0900d4;
        public static final int dialogGeojsonIv = 0x7f0900d5;
        public static final int dialogGeojsonLL = 0x7f0900d6;
        public static final int dialogGeojsonTv = 0x7f0900d7;
        public static final int dialogGpxIv = 0x7f0900d8;
        public static final int dialogGpxLL = 0x7f0900d9;
        public static final int dialogGpxTv = 0x7f0900da;
        public static final int dialogIvFileFormat = 0x7f0900db;
        public static final int dialogKmzIv = 0x7f0900dc;
        public static final int dialogKmzLL = 0x7f0900dd;
        public static final int dialogKmzTv = 0x7f0900de;
        public static final int dialogTopojsonIV = 0x7f0900df;
        public static final int dialogTopojsonLL = 0x7f0900e0;
        public static final int dialogTopojsonTv = 0x7f0900e1;
        public static final int div1 = 0x7f0900ea;
        public static final int div2 = 0x7f0900eb;
        public static final int edtSearch = 0x7f0900fc;
        public static final int edtUrl = 0x7f0900fd;
        public static final int feedback = 0x7f09010a;
        public static final int fileErrorTv = 0x7f09010b;
        public static final int fileTypeRCV = 0x7f09010c;
        public static final int filerrorBtnNo = 0x7f09010d;
        public static final int filerrorBtnYes = 0x7f09010e;
        public static final int followGpsPosition = 0x7f09011b;
        public static final int forward = 0x7f09011e;
        public static final int forward1 = 0x7f09011f;
        public static final int forward2 = 0x7f090120;
        public static final int forward3 = 0x7f090121;
        public static final int forward4 = 0x7f090122;
        public static final int fragmentMap = 0x7f090123;
        public static final int gifSuccess = 0x7f090129;
        public static final int ivAboutus = 0x7f090151;
        public static final int ivActivity = 0x7f090152;
        public static final int ivBack = 0x7f090153;
        public static final int ivBrowseFile = 0x7f090154;
        public static final int ivCancleDialog = 0x7f090155;
        public static final int ivDefaultMap = 0x7f090156;
        public static final int ivDelete = 0x7f090157;
        public static final int ivFavAddRemove = 0x7f090158;
        public static final int ivFileFormat = 0x7f090159;
        public static final int ivFileOption = 0x7f09015a;
        public static final int ivHome = 0x7f09015b;
        public static final int ivHybridMap = 0x7f09015c;
        public static final int ivMore = 0x7f09015d;
        public static final int ivSatelliteMap = 0x7f09015e;
        public static final int ivSend = 0x7f09015f;
        public static final int ivSplashLogo = 0x7f090160;
        public static final int ivTerrainMap = 0x7f090161;
        public static final int ivUrl = 0x7f090162;
        public static final int ivViewOrientation = 0x7f090163;
        public static final int listview_importCsv = 0x7f090164;
        public static final int listview_importKML = 0x7f090165;
        public static final int llActivity = 0x7f090171;
        public static final int llActivityView = 0x7f090172;
        public static final int llAdView = 0x7f090173;
        public static final int llAddToFavourite = 0x7f090174;
        public static final int llBrowseFile = 0x7f090175;
        public static final int llConvertFile = 0x7f090176;
        public static final int llDefaultMap = 0x7f090177;
        public static final int llDelete = 0x7f090178;
        public static final int llHome = 0x7f090179;
        public static final int llHomeActivity = 0x7f09017a;
        public static final int llHomeScreen = 0x7f090170;
        public static final int llHomeView = 0x7f09017b;
        public static final int llHybrid = 0x7f090187;
        public static final int llHybridMap = 0x7f09017c;
        public static final int llMapScreen = 0x7f090189;
        public static final int llNormal = 0x7f09018a;
        public static final int llSatellite = 0x7f09018c;
        public static final int llSatelliteMap = 0x7f09017d;
        public static final int llScreen = 0x7f09017e;
        public static final int llSearchViewToolbar = 0x7f09017f;
        public static final int llShare = 0x7f090180;
        public static final int llTabView = 0x7f090181;
        public static final int llTerrainMap = 0x7f090182;
        public static final int llToolbar = 0x7f090183;
        public static final int llType = 0x7f090184;
        public static final int llView = 0x7f090185;
        public static final int llbrowseFile = 0x7f090186;
        public static final int map = 0x7f090188;
        public static final int matTypeBtnClose = 0x7f09018b;
        public static final int openUrl = 0x7f0901e1;
        public static final int rate = 0x7f090206;
        public static final int recentFilesRefresh = 0x7f090208;
        public static final int rvAllFiles = 0x7f090215;
        public static final int rvFavouriteFiles = 0x7f090216;
        public static final int rvRecentFiles = 0x7f090217;
        public static final int spnType = 0x7f090218;
        public static final int switchImportKml = 0x7f090219;
        public static final int tC = 0x7f090257;
        public static final int tabLayout = 0x7f090258;
        public static final int termsTitle = 0x7f090267;
        public static final int termsWebview = 0x7f090268;
        public static final int toolbar_img = 0x7f090269;
        public static final int tvAboutUs = 0x7f09028e;
        public static final int tvActivity = 0x7f09028f;
        public static final int tvActivitys = 0x7f090290;
        public static final int tvBmacAddress = 0x7f090291;
        public static final int tvBmacEmail = 0x7f090292;
        public static final int tvBmacWebsite = 0x7f090293;
        public static final int tvBrowseFile = 0x7f090294;
        public static final int tvCongrats = 0x7f090295;
        public static final int tvConvertFileTo = 0x7f090296;
        public static final int tvDate = 0x7f09028d;
        public static final int tvDateTime = 0x7f090297;
        public static final int tvDefaultMap = 0x7f090298;
        public static final int tvDelete = 0x7f090299;
        public static final int tvDetails = 0x7f09028c;
        public static final int tvDevelopedBy = 0x7f09029a;
        public static final int tvEasyKML = 0x7f09029b;
        public static final int tvFavourite = 0x7f09029c;
        public static final int tvFeedback = 0x7f09029d;
        public static final int tvFileConvertedTo = 0x7f09029e;
        public static final int tvFileName = 0x7f09029f;
        public static final int tvFileSize = 0x7f0902a0;
        public static final int tvFollowUs = 0x7f0902a1;
        public static final int tvFormat = 0x7f0902af;
        public static final int tvHome = 0x7f0902a2;
        public static final int tvHybridMap = 0x7f0902a3;
        public static final int tvLogOut = 0x7f0902b0;
        public static final int tvMapType = 0x7f0902b1;
        public static final int tvNoFiles = 0x7f0902a4;
        public static final int tvOpenStreetMap = 0x7f0902a5;
        public static final int tvOpenTopoMap = 0x7f0902a6;
        public static final int tvPreview = 0x7f0902a7;
        public static final int tvRate = 0x7f0902a8;
        public static final int tvSatelliteMap = 0x7f0902a9;
        public static final int tvSelectMapType = 0x7f0902aa;
        public static final int tvShare = 0x7f0902ab;
        public static final int tvSupport = 0x7f0902b2;
        public static final int tvTC = 0x7f0902ac;
        public static final int tvTerrainMap = 0x7f0902ad;
        public static final int tvUpdate = 0x7f0902ae;
        public static final int txtKmlList = 0x7f0902b4;
        public static final int txtTitle = 0x7f0902b5;
        public static final int txtType = 0x7f0902b8;
        public static final int update = 0x7f0902b3;
        public static final int viewOrientation = 0x7f0902b6;
        public static final int viewPager = 0x7f0902b7;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about_us = 0x7f0c001c;
        public static final int activity_complete = 0x7f0c001b;
        public static final int activity_converted_file = 0x7f0c001d;
        public static final int activity_feedback = 0x7f0c001e;
        public static final int activity_file_list = 0x7f0c001a;
        public static final int activity_import_kml = 0x7f0c0019;
        public static final int activity_main = 0x7f0c001f;
        public static final int activity_preview = 0x7f0c0020;
        public static final int activity_privacy = 0x7f0c0021;
        public static final int activity_splash = 0x7f0c0022;
        public static final int activity_terms_condition = 0x7f0c0023;
        public static final int dialog_convert_file = 0x7f0c003c;
        public static final int dialog_file_error = 0x7f0c003d;
        public static final int dialog_file_more_options = 0x7f0c003e;
        public static final int dialog_map_type = 0x7f0c003f;
        public static final int dialog_maptype = 0x7f0c0043;
        public static final int dialog_open_url = 0x7f0c0040;
        public static final int dialog_rate_us = 0x7f0c0041;
        public static final int dialog_view_orientation = 0x7f0c0042;
        public static final int fragment_activities = 0x7f0c0044;
        public static final int fragment_all_files = 0x7f0c0045;
        public static final int fragment_favourite = 0x7f0c0046;
        public static final int fragment_recent = 0x7f0c0047;
        public static final int item_file_type = 0x7f0c004a;
        public static final int item_format_files_listing = 0x7f0c004b;
        public static final int listview_item_kmllist = 0x7f0c004c;
        public static final int spinner_item = 0x7f0c004d;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_preview_map = 0x7f0e0001;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {}
    }

    public static final class string {
        public static final int about_us = 0x7f12001b;
        public static final int activity = 0x7f12001c;
        public static final int add_to_favourite = 0x7f12001d;
        public static final int admob_app_id = 0x7f12001e;
        public static final int all_files = 0x7f12001f;
        public static final int app_name = 0x7f120023;
        public static final int app_open_admob = 0x7f120024;
        public static final int auto = 0x7f120026;
        public static final int back_to_home = 0x7f120027;
        public static final int bannerPlacementId = 0x7f120028;
        public static final int banner_admob = 0x7f120029;
        public static final int bmac_address = 0x7f12002a;
        public static final int bmac_address_url = 0x7f12002b;
        public static final int bmac_email = 0x7f12002c;
        public static final int bmac_web = 0x7f12002d;
        public static final int briefly_describe_issue = 0x7f120034;
        public static final int browse_file = 0x7f120035;
        public static final int bug_reports = 0x7f120036;
        public static final int cancel = 0x7f12003e;
        public static final int click_back_again_to_exit = 0x7f12003f;
        public static final int com_crashlytics_android_build_id = 0x7f120043;
        public static final int congratulations = 0x7f120056;
        public static final int convert_file_to = 0x7f120057;
        public static final int crop = 0x7f120059;
        public static final int csv = 0x7f12005d;
        public static final int default_map = 0x7f12005e;
        public static final int default_web_client_id = 0x7f12005f;
        public static final int delete = 0x7f120060;
        public static final int easy_kml_converter = 0x7f120061;
        public static final int email_address = 0x7f120062;
        public static final int enjoying_app = 0x7f120063;
        public static final int export_map_to_file = 0x7f120066;
        public static final int facebook = 0x7f12006a;
        public static final int favorite = 0x7f12006e;
        public static final int favourite = 0x7f12006f;
        public static final int fb_url = 0x7f120070;
        public static final int feature_request = 0x7f120071;
        public static final int feedback = 0x7f120072;
        public static final int file_support_format = 0x7f120073;
        public static final int firebase_auth_email = 0x7f120074;
        public static final int firebase_auth_password = 0x7f120075;
        public static final int firebase_database_url = 0x7f120076;
        public static final int follow_gps_position = 0x7f120077;
        public static final int follow_us = 0x7f120078;
        public static final int gameId = 0x7f120079;
        public static final int gcm_defaultSenderId = 0x7f12007a;
        public static final int geo_json = 0x7f12007b;
        public static final int google_api_key = 0x7f12007c;
        public static final int google_app_id = 0x7f12007d;
        public static final int google_crash_reporting_api_key = 0x7f12007e;
        public static final int google_maps_key = 0x7f12007f;
        public static final int google_storage_bucket = 0x7f120080;
        public static final int gpx = 0x7f120081;
        public static final int hello_blank_fragment = 0x7f120082;
        public static final int home = 0x7f120084;
        public static final int horizontal = 0x7f120085;
        public static final int hybrid_map = 0x7f120086;
        public static final int import_kml = 0x7f120087;
        public static final int incentivesPlacementId = 0x7f12008d;
        public static final int insta_url = 0x7f12008e;
        public static final int instagram = 0x7f12008f;
        public static final int internet_arr = 0x7f120090;
        public static final int interstitialPlacementId = 0x7f120091;
        public static final int interstitial_admob = 0x7f120092;
        public static final int invalid_kml_file = 0x7f120093;
        public static final int kml = 0x7f120094;
        public static final int kmz = 0x7f120095;
        public static final int linked_in = 0x7f120096;
        public static final int linkedinurl = 0x7f120097;
        public static final int loading = 0x7f120098;
        public static final int mail_subject = 0x7f120099;
        public static final int map = 0x7f1200a9;
        public static final int native_admob = 0x7f1200fe;
        public static final int no = 0x7f120102;
        public static final int no_converted_file_found = 0x7f120101;
        public static final int no_kml_found = 0x7f120103;
        public static final int ok = 0x7f12010f;
        public static final int open_URL = 0x7f120110;
        public static final int open_street_map = 0x7f120111;
        public static final int open_topo_map = 0x7f120112;
        public static final int open_url = 0x7f120113;
        public static final int other_issues = 0x7f120114;
        public static final int output_date_format = 0x7f120115;
        public static final int permission_denied = 0x7f12011b;
        public static final int phone_number = 0x7f12011c;
        public static final int please_select_type = 0x7f12011e;
        public static final int preview = 0x7f12011f;
        public static final int privacy = 0x7f120120;
        public static final int project_id = 0x7f120121;
        public static final int rate_us = 0x7f120122;
        public static final int recent = 0x7f120123;
        public static final int remove_to_favourite = 0x7f120124;
        public static final int rewarded_ads_admob = 0x7f120125;
        public static final int satellite_map = 0x7f12012d;
        public static final int save = 0x7f12012e;
        public static final int search = 0x7f12012f;
        public static final int select_map_type = 0x7f120134;
        public static final int send_email = 0x7f120135;
        public static final int send_mail = 0x7f120133;
        public static final int send_support = 0x7f120136;
        public static final int share = 0x7f120137;
        public static final int skype = 0x7f12013a;
        public static final int skype_error = 0x7f12013b;
        public static final int skype_url = 0x7f12013c;
        public static final int submit = 0x7f12013e;
        public static final int suggestions = 0x7f12013f;
        public static final int terms_and_conditions = 0x7f120140;
        public static final int terms_nd_conditions_url = 0x7f120141;
        public static final int terrain_map = 0x7f120142;
        public static final int topo_json = 0x7f120143;
        public static final int trouble_conver_file = 0x7f120144;
        public static final int twitter = 0x7f120145;
        public static final int twitter_url = 0x7f120146;
        public static final int update = 0x7f120147;
        public static final int upload_ss = 0x7f120148;
        public static final int vertical = 0x7f120149;
        public static final int view_orientation = 0x7f12014a;
        public static final int we_always_trying_improve = 0x7f12014c;
        public static final int we_are_convert = 0x7f12014d;
        public static final int website = 0x7f12014e;
        public static final int websiteurl = 0x7f12014f;
        public static final int yes = 0x7f120150;
        public static final int your_kml_converted_to_format = 0x7f120151;
        public static final int youtube = 0x7f120152;
        public static final int youtube_url = 0x7f120153;

        private string() {}
    }

    public static final class style {
        public static final int BottomSheetStyle = 0x7f130120;
        public static final int DialogTheme = 0x7f130124;
        public static final int FONT_POPPINS = 0x7f130125;
        public static final int MyCustomTextAppearance = 0x7f13013a;
        public static final int PreviewTheme = 0x7f130149;
        public static final int Theme_KMLConverter = 0x7f130235;
        public static final int homeBtnText = 0x7f13047a;

        private style() {}
    }

    public static final class xml {
        public static final int provider_paths = 0x7f150004;

        private xml() {}
    }
}
