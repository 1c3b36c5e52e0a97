package com.valririx.androida;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f05002a;

    public static final int progress_bar_orange = 0x7f050295;

    public static final int purple_200 = 0x7f050296;

    public static final int purple_500 = 0x7f050297;

    public static final int purple_700 = 0x7f050298;

    public static final int teal_200 = 0x7f0502ad;

    public static final int teal_700 = 0x7f0502ae;

    public static final int white = 0x7f0502b4;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_container = 0x7f0600c9;

    public static final int fab_margin = 0x7f0600ca;
  }

  public static final class drawable {
    private drawable() {}

    public static final int container_background = 0x7f07008a;

    public static final int gp = 0x7f070092;

    public static final int ic_launcher_background = 0x7f0700a3;

    public static final int ic_launcher_foreground = 0x7f0700a4;

    public static final int progress_drawable = 0x7f0700f8;

    public static final int splash = 0x7f070107;
  }

  public static final class id {
    private id() {}

    public static final int firstViewGroup = 0x7f080108;

    public static final int imageView = 0x7f080134;

    public static final int layoutImage = 0x7f08015d;

    public static final int layoutProgress = 0x7f08015e;

    public static final int layout_webview_pageprogress = 0x7f080161;

    public static final int lt_call = 0x7f08016f;

    public static final int lt_callIndeed = 0x7f080170;

    public static final int lt_cancel = 0x7f080171;

    public static final int splash_id = 0x7f080238;

    public static final int splash_layout = 0x7f080239;

    public static final int swipeRefresh = 0x7f080250;

    public static final int webView = 0x7f0802ad;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_base_activity = 0x7f0b001c;

    public static final int activity_demo = 0x7f0b001d;

    public static final int activity_main = 0x7f0b001e;

    public static final int phone_bottom_sheet = 0x7f0b0091;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0c0000;

    public static final int ic_launcher_foreground = 0x7f0c0001;

    public static final int ic_launcher_round = 0x7f0c0002;
  }

  public static final class raw {
    private raw() {}

    public static final int animatek = 0x7f0e0000;

    public static final int notification = 0x7f0e01e8;
  }

  public static final class string {
    private string() {}

    public static final int app_id = 0x7f0f001e;

    public static final int app_name = 0x7f0f001f;

    public static final int com_crashlytics_android_build_id = 0x7f0f0036;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f0037;

    public static final int default_loading = 0x7f0f0066;

    public static final int default_web_client_id = 0x7f0f0067;

    public static final int err_profile_no_update = 0x7f0f006b;

    public static final int err_profile_password = 0x7f0f006c;

    public static final int fb_login_protocol_scheme = 0x7f0f0076;

    public static final int firebase_database_url = 0x7f0f0078;

    public static final int gcm_defaultSenderId = 0x7f0f0079;

    public static final int gms_canceled_error = 0x7f0f007a;

    public static final int gms_developer_error = 0x7f0f007b;

    public static final int gms_generic_error = 0x7f0f007c;

    public static final int gms_internal_error = 0x7f0f007d;

    public static final int gms_network_error = 0x7f0f007e;

    public static final int gms_no_account_couldnt_login = 0x7f0f007f;

    public static final int gms_timeout_error = 0x7f0f0080;

    public static final int gms_unable_login = 0x7f0f0081;

    public static final int google_api_key = 0x7f0f0082;

    public static final int google_app_id = 0x7f0f0083;

    public static final int google_crash_reporting_api_key = 0x7f0f0084;

    public static final int google_storage_bucket = 0x7f0f0085;

    public static final int logged_in = 0x7f0f009a;

    public static final int logging_in = 0x7f0f009b;

    public static final int login_error = 0x7f0f009c;

    public static final int project_id = 0x7f0f00f8;

    public static final int push_notification = 0x7f0f00fc;

    public static final int user = 0x7f0f011f;
  }

  public static final class style {
    private style() {}

    public static final int Theme_AndroidShoppingAppContainer = 0x7f100213;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;
  }
}
