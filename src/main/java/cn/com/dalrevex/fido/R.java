package cn.com.dalrevex.fido;

public final class R {

    public static final class anim {
        public static final int dialog_enter = 2130968586;
        public static final int dialog_exit = 2130968587;
    }

    public static final class color {
        public static final int act_bar_btn_text = 2131492871;
        public static final int actionbar_bg = 2131492872;
        public static final int blue = 2131492879;
        public static final int hint_color = 2131492901;
        public static final int pattern_correct_hint = 2131492918;
        public static final int pattern_error_hint = 2131492919;
        public static final int pure_white = 2131492970;
        public static final int red = 2131492971;
        public static final int success_color = 2131492979;
        public static final int trans_blue = 2131492986;
        public static final int warning_color = 2131492988;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296334;
        public static final int activity_vertical_margin = 2131296335;
        public static final int btn_action_width = 2131296336;
        public static final int btn_big_textsize = 2131296337;
        public static final int btn_titlebar_size = 2131296338;
        public static final int dlg_action_margin = 2131296347;
        public static final int dlg_bottom_margin = 2131296348;
        public static final int dlg_content_margin = 2131296349;
        public static final int image_toolbar_size = 2131296360;
        public static final int list_download_height = 2131296367;
        public static final int preference_item_image = 2131296384;
        public static final int preference_item_padding = 2131296385;
        public static final int signup_divider_area_code_margin_left = 2131296387;
        public static final int signup_password_margin_left = 2131296388;
        public static final int signup_user_name_margin_left = 2131296389;
        public static final int slv_item_bg_btn_width = 2131296392;
        public static final int slv_item_bg_btn_width_img = 2131296393;
        public static final int slv_item_height = 2131296394;
        public static final int text_default_size = 2131296395;
        public static final int text_listitem_size = 2131296396;
        public static final int text_preference_item = 2131296397;
        public static final int text_searchbar_size = 2131296398;
        public static final int text_size_14 = 2131296399;
        public static final int text_size_16 = 2131296400;
        public static final int text_size_17 = 2131296401;
        public static final int text_size_18 = 2131296402;
        public static final int text_size_20 = 2131296403;
        public static final int text_size_56 = 2131296404;
        public static final int text_size_medium = 2131296405;
        public static final int text_titlebar_center = 2131296406;
        public static final int text_titlebar_size = 2131296407;
        public static final int text_toolbar_size = 2131296408;
        public static final int titlebar_height = 2131296409;
        public static final int toolbar_height = 2131296410;
        public static final int txt_size = 2131296419;
    }

    public static final class drawable {
        public static final int btn_style_blue = 2130837589;
        public static final int btn_style_five_focused = 2130837590;
        public static final int btn_style_five_normal = 2130837591;
        public static final int btn_style_five_pressed = 2130837592;
        public static final int btn_style_four_pressed = 2130837593;
        public static final int btn_style_one_disabled = 2130837594;
        public static final int btn_style_two_focused = 2130837595;
        public static final int btn_style_two_normal = 2130837596;
        public static final int btn_style_two_pressed = 2130837597;
        public static final int btn_style_white = 2130837598;
        public static final int close = 2130837600;
        public static final int delete = 2130837601;
        public static final int dialog_background = 2130837602;
        public static final int fido_finger = 2130837605;
        public static final int fruser = 2130837606;
        public static final int icon_clean = 2130837613;
        public static final int keyboard_backspace_normal = 2130837634;
        public static final int keyboard_backspace_press = 2130837635;
        public static final int scan_1 = 2130837824;
        public static final int scan_2 = 2130837825;
        public static final int scan_3 = 2130837826;
        public static final int search_bar_edit_normal = 2130837827;
        public static final int selector_gride = 2130837828;
        public static final int selector_key_del = 2130837829;
        public static final int selector_key_delete = 2130837830;
        public static final int shape_input_area = 2130837833;
    }

    public static final class id {
        public static final int PATTERN_WRAPPER = 2131558400;
        public static final int TA_WRAPPER = 2131558401;
        public static final int authTitle = 2131558529;
        public static final int authTitle_top = 2131558530;
        public static final int btn_cancel = 2131558531;
        public static final int btn_keys = 2131558558;
        public static final int change_login_mode = 2131558533;
        public static final int exit_layout = 2131558526;
        public static final int gv_keybord = 2131558570;
        public static final int img_cancel = 2131558560;
        public static final int img_finger = 2131558527;
        public static final int img_item_edit = 2131558571;
        public static final int linear_pass = 2131558559;
        public static final int list_view = 2131558525;
        public static final int pattern_hint = 2131558538;
        public static final int pattern_main = 2131558535;
        public static final int pattern_theme = 2131558537;
        public static final int pin_keyboard = 2131558534;
        public static final int pin_title = 2131558561;
        public static final int swipelock = 2131558539;
        public static final int swipelock_confirm = 2131558540;
        public static final int thumbnails = 2131558536;
        public static final int transaction_content = 2131558562;
        public static final int tv_forgetPwd = 2131558569;
        public static final int tv_pass1 = 2131558563;
        public static final int tv_pass2 = 2131558564;
        public static final int tv_pass3 = 2131558565;
        public static final int tv_pass4 = 2131558566;
        public static final int tv_pass5 = 2131558567;
        public static final int tv_pass6 = 2131558568;
        public static final int txt_item_desc = 2131558573;
        public static final int txt_item_edit = 2131558572;
        public static final int user_scan_text = 2131558528;
        public static final int vertical_line = 2131558532;
    }

    public static final class layout {
        public static final int activity_authenticator_selection = 2130903067;
        public static final int activity_finger = 2130903068;
        public static final int activity_inputpwd = 2130903069;
        public static final int activity_user_selection = 2130903070;
        public static final int fragemnt_pattern = 2130903071;
        public static final int item_gride = 2130903073;
        public static final int layout_popup_bottom = 2130903074;
        public static final int list_item = 2130903075;
    }

    public static final class raw {
        public static final int beep = 2131165184;
    }

    public static final class string {
        public static final int CONFIRM_PATTERN = 2131230869;
        public static final int ERROR_COUNT_HINT = 2131230870;
        public static final int PATTERN_ERROR_HINT = 2131230871;
        public static final int PATTERN_HINT = 2131230872;
        public static final int PATTERN_HINT_FINISH = 2131230873;
        public static final int PATTERN_STANDARD_HINT = 2131230874;
        public static final int PATTERN_START_HINT = 2131230875;
        public static final int SETING_PATTERN = 2131230876;
        public static final int action_settings = 2131230889;
        public static final int app_name = 2131230744;
        public static final int btn_cancel = 2131230894;
        public static final int btn_no = 2131230895;
        public static final int btn_ok = 2131230896;
        public static final int btn_yes = 2131230897;
        public static final int dialog_title = 2131230899;
        public static final int empty_auths = 2131230900;
        public static final int empty_users = 2131230901;
        public static final int face_tips = 2131230908;
        public static final int face_train_final_content = 2131230909;
        public static final int face_train_first_content = 2131230910;
        public static final int face_train_first_positive = 2131230911;
        public static final int face_train_first_title = 2131230912;
        public static final int face_train_second_content = 2131230913;
        public static final int face_train_second_title = 2131230914;
        public static final int face_vertifying_tips = 2131230915;
        public static final int fp_ask = 2131230916;
        public static final int fp_confirm = 2131230917;
        public static final int fp_desc = 2131230918;
        public static final int fp_fail = 2131230919;
        public static final int fp_ok = 2131230920;
        public static final int fp_title = 2131230921;
        public static final int fp_title_ios = 2131230922;
        public static final int fp_touch = 2131230923;
        public static final int fp_touch_ios = 2131230924;
        public static final int fp_tryagin = 2131230925;
        public static final int long_press_scan = 2131230926;
        public static final int pin_forget_passcode = 2131230930;
        public static final int pin_input_passcode = 2131230931;
        public static final int scan_tips = 2131230983;
        public static final int title_activity_authenticator_selection = 2131230985;
        public static final int title_activity_finger_print = 2131230986;
        public static final int title_activity_tcinfo = 2131230987;
        public static final int title_activity_user_selection = 2131230988;
        public static final int tranctionConfirm = 2131230989;
        public static final int voice_app_id = 2131230990;
        public static final int voice_being = 2131230991;
        public static final int voice_collect = 2131230992;
        public static final int voice_del = 2131230993;
        public static final int voice_notbeing = 2131230994;
        public static final int voice_notverify = 2131230995;
        public static final int voice_recover = 2131230996;
        public static final int voice_title = 2131230997;
        public static final int voice_verify = 2131230998;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361803;
        public static final int AppTheme = 2131361969;
        public static final int CustomAnimation = 2131362021;
        public static final int CustomAppTheme = 2131362022;
        public static final int CustomTextApperance = 2131362023;
        public static final int CustomTitleBackground = 2131362024;
        public static final int CustomWindowTitle = 2131362025;
        public static final int MyDialogStyle = 2131362026;
        public static final int sdw_79351b = 2131362184;
        public static final int sdw_white = 2131362185;
        public static final int textStyle = 2131362186;
        public static final int text_15_666666_sdw = 2131362187;
        public static final int text_15_ffffff_sdw = 2131362188;
        public static final int text_16_666666 = 2131362189;
        public static final int text_18_ffffff = 2131362190;
    }
}
