package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131558790;

        private style() {
        }
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131492947;
        public static final int getting_message_fail_prompt_toast = 2131492985;
        public static final int hms_abort = 2131492987;
        public static final int hms_abort_message = 2131492988;
        public static final int hms_bindfaildlg_message = 2131492989;
        public static final int hms_bindfaildlg_title = 2131492990;
        public static final int hms_cancel = 2131492991;
        public static final int hms_check_failure = 2131492992;
        public static final int hms_check_no_update = 2131492993;
        public static final int hms_checking = 2131492994;
        public static final int hms_confirm = 2131492995;
        public static final int hms_download_failure = 2131492996;
        public static final int hms_download_no_space = 2131492997;
        public static final int hms_download_retry = 2131492998;
        public static final int hms_downloading = 2131492999;
        public static final int hms_downloading_loading = 2131493000;
        public static final int hms_downloading_new = 2131493001;
        public static final int hms_gamebox_name = 2131493002;
        public static final int hms_install = 2131493003;
        public static final int hms_install_message = 2131493004;
        public static final int hms_push_channel = 2131493005;
        public static final int hms_retry = 2131493006;
        public static final int hms_update = 2131493007;
        public static final int hms_update_message = 2131493008;
        public static final int hms_update_message_new = 2131493009;
        public static final int hms_update_title = 2131493010;
        public static final int no_available_network_prompt_toast = 2131493014;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131493018;
        public static final int third_app_dl_install_failed = 2131493019;
        public static final int third_app_dl_sure_cancel_download = 2131493020;
        public static final int upsdk_app_dl_installing = 2131493027;
        public static final int upsdk_app_download_info_new = 2131493028;
        public static final int upsdk_app_size = 2131493029;
        public static final int upsdk_app_version = 2131493030;
        public static final int upsdk_cancel = 2131493031;
        public static final int upsdk_checking_update_prompt = 2131493032;
        public static final int upsdk_choice_update = 2131493033;
        public static final int upsdk_detail = 2131493034;
        public static final int upsdk_install = 2131493035;
        public static final int upsdk_ota_app_name = 2131493036;
        public static final int upsdk_ota_cancel = 2131493037;
        public static final int upsdk_ota_force_cancel_new = 2131493038;
        public static final int upsdk_ota_notify_updatebtn = 2131493039;
        public static final int upsdk_ota_title = 2131493040;
        public static final int upsdk_update_check_no_new_version = 2131493041;
        public static final int upsdk_updating = 2131493042;

        private string() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131296292;
        public static final int hwpush_buttons_layout = 2131296293;
        public static final int hwpush_icons_layout = 2131296294;
        public static final int hwpush_layout2 = 2131296295;
        public static final int hwpush_layout4 = 2131296296;
        public static final int hwpush_layout7 = 2131296297;
        public static final int hwpush_layout8 = 2131296298;
        public static final int upsdk_app_dl_progress_dialog = 2131296334;
        public static final int upsdk_ota_update_view = 2131296335;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131165192;
        public static final int appsize_textview = 2131165219;
        public static final int big_pic = 2131165224;
        public static final int cancel_imageview = 2131165229;
        public static final int content_layout = 2131165243;
        public static final int content_textview = 2131165244;
        public static final int divider = 2131165251;
        public static final int download_info_progress = 2131165252;
        public static final int hms_message_text = 2131165297;
        public static final int hms_progress_bar = 2131165298;
        public static final int hms_progress_text = 2131165299;
        public static final int icon = 2131165302;
        public static final int line1 = 2131165319;
        public static final int line3 = 2131165320;
        public static final int linear_buttons = 2131165321;
        public static final int linear_icons = 2131165322;
        public static final int name = 2131165333;
        public static final int name_layout = 2131165334;
        public static final int name_textview = 2131165335;
        public static final int right_btn = 2131165366;
        public static final int size = 2131165403;
        public static final int size_layout = 2131165404;
        public static final int small_btn = 2131165405;
        public static final int smallicon = 2131165406;
        public static final int status_bar_latest_event_content = 2131165418;
        public static final int text = 2131165426;
        public static final int third_app_dl_progress_text = 2131165433;
        public static final int third_app_dl_progressbar = 2131165434;
        public static final int third_app_warn_text = 2131165435;
        public static final int title = 2131165437;
        public static final int version = 2131165461;
        public static final int version_layout = 2131165462;
        public static final int version_textview = 2131165463;

        private id() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131099921;
        public static final int upsdk_cancel_normal = 2131099922;
        public static final int upsdk_cancel_pressed = 2131099923;
        public static final int upsdk_third_download_bg = 2131099924;
        public static final int upsdk_update_all_button = 2131099925;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131034284;
        public static final int upsdk_dialog_subtitle_size = 2131034285;

        private dimen() {
        }
    }

    public static final class color {
        public static final int upsdk_black = 2130968692;
        public static final int upsdk_blue_text_007dff = 2130968693;
        public static final int upsdk_category_button_select_pressed = 2130968694;
        public static final int upsdk_category_button_select_stroke = 2130968695;
        public static final int upsdk_white = 2130968696;

        private color() {
        }
    }

}
