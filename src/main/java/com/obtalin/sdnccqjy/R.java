package com.obtalin.sdnccqjy;

/**
 * 自动生成的静态常量工具，描述的资源相关的标识
 * 
 */
public final class R {
	private R() {
	}

	/**
	 * 资源标识，字符串类型
	 * 
	 */
	public static final class string {
		private string() {
		}

		/** 应用名称 */
		public static final int app_name = 0x7f0a0004;

		/** 菜单--设置 */
		public static final int menu_settings = 0x7f0a0009;

		public static final int about = 0x7f0a0003;

		public static final int retry = 0x7f0a000d;

		public static final int status_bar_notification_info_overflow = 0x7f0a000f;

		public static final int index = 0x7f0a0005;

		public static final int information = 0x7f0a0006;

		public static final int query = 0x7f0a000c;

		public static final int procedure = 0x7f0a000b;

		public static final int interacting = 0x7f0a0007;

		public static final int my = 0x7f0a000a;

		public static final int ERR_INTERNET = 0x7f0a0001;

		/** 错误码：ERR_INTERNET_DISCONNECTED */
		public static final int ERR_INTERNET_DISCONNECTED = 0x7f0a0002;

		/** 错误码：ERR_CONNECTION_TIMED_OUT */
		public static final int ERR_CONNECTION_TIMED_OUT = 0x7f0a0000;

		public static final int scan_text = 0x7f0a000e;

		public static final int keyword = 0x7f0a0008;

	}

	/**
	 * 定义bool资源标识。
	 * 
	 */
	public static final class bool {

		public static final int abc_action_bar_embed_tabs = 0x7f030000;

		private bool() {
		}
	}

	/**
	 * 资源标识，整型
	 * 
	 */
	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 0x7f080001;
		
		 public static final int cancel_button_image_alpha = 0x7f080000;

		private integer() {
		}
	}

	/**
	 * 资源标识，颜色类型
	 * 
	 */
	public static final class color {

		public static final int result_view = 0x7f04000f;

		public static final int viewfinder_mask = 0x7f040014;

		public static final int possible_result_points = 0x7f04000c;

		public static final int notification_action_color_filter = 0x7f040007;

		public static final int notification_icon_bg_color = 0x7f040008;

		private color() {
		}

		public static final int photo_checked_bg = 0x7f04000b;

		public static final int notification_material_background_media_default_color = 0x7f040009;

		public static final int primary_text_default_material_dark = 0x7f04000d;

		public static final int ripple_material_light = 0x7f040010;

		public static final int secondary_text_default_material_light = 0x7f040012;

		public static final int secondary_text_default_material_dark = 0x7f040011;

		public static final int red = 0x7f04000e;

		public static final int deepred = 0x7f040003;

		public static final int smalt = 0x7f040013;

		public static final int gray = 0x7f040004;

		public static final int green = 0x7f040005;

		public static final int orange = 0x7f04000a;

		public static final int black = 0x7f040000;

		public static final int white = 0x7f040015;

		public static final int blue = 0x7f040001;

		public static final int darkgray = 0x7f040002;

		public static final int lightgray = 0x7f040006;

	}

	/**
	 * 资源标识，尺寸类型
	 * 
	 */
	public static final class dimen {
		private dimen() {
		}

		public static final int notification_big_circle_margin = 0x7f050007;

		public static final int notification_action_icon_size = 0x7f050005;

		public static final int notification_action_text_size = 0x7f050006;

		public static final int notification_content_margin_start = 0x7f050008;

		public static final int notification_large_icon_height = 0x7f050009;

		public static final int notification_main_column_padding_top = 0x7f05000b;

		public static final int notification_media_narrow_margin = 0x7f05000c;

		public static final int notification_right_icon_size = 0x7f05000d;

		public static final int notification_right_side_padding_top = 0x7f05000e;

		public static final int notification_small_icon_background_padding = 0x7f05000f;

		public static final int notification_small_icon_size_as_large = 0x7f050010;

		public static final int notification_subtext_size = 0x7f050011;

		public static final int notification_top_pad = 0x7f050012;

		public static final int notification_top_pad_large_text = 0x7f050013;

		public static final int compat_button_padding_horizontal_material = 0x7f050002;

		public static final int compat_button_padding_vertical_material = 0x7f050003;

		public static final int compat_control_corner_material = 0x7f050004;

		public static final int compat_button_inset_horizontal_material = 0x7f050000;

		public static final int compat_button_inset_vertical_material = 0x7f050001;

		public static final int notification_large_icon_width = 0x7f05000a;
	}

	/**
	 * 资源标识，样式类型
	 * 
	 */
	public static final class style {
		private style() {
		}

		/** 应用样式 */
		public static final int AppTheme = 2131427329;

		/** 基础样式 */
		public static final int AppBaseTheme = 2131427328;

		/** 弹出框样式 */
		public static final int DialogTheme = 2131427330;

		//
		// 补充样式
		//

		public static final int TextAppearance_Compat_Notification_Title_Media = 2131427340;

		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427335;

		public static final int TextAppearance_Compat_Notification_Time_Media = 2131427338;

		public static final int TextAppearance_Compat_Notification_Info_Media = 2131427333;

		public static final int TextAppearance_Compat_Notification_Media = 2131427336;

		public static final int TextAppearance_Compat_Notification_Line2 = 2131427334;

		public static final int TextAppearance_Compat_Notification_Time = 2131427337;

		public static final int TextAppearance_Compat_Notification_Info = 2131427332;

		public static final int TextAppearance_Compat_Notification_Title = 2131427339;

		public static final int Widget_Compat_NotificationActionContainer = 2131427341;

		public static final int Widget_Compat_NotificationActionText = 2131427342;

		public static final int TextAppearance_Compat_Notification = 2131427331;

	}

	/**
	 * 资源标识，数组类型
	 * 
	 */
	public static final class array {
		private array() {
		}

		public static final int options = 0x7f010000;
	}

	/**
	 * 资源标识，布局类型
	 * 
	 */
	public static final class layout {
		private layout() {
		}

		public static final int activity_main = 0x7f090001;

		public static final int activity_welcome = 0x7f090007;

		public static final int activity_login = 0x7f090000;

		public static final int activity_register = 0x7f090003;

		public static final int activity_seting = 0x7f090005;

		public static final int grid_item = 0x7f09000a;

		public static final int activity_retrievepassword = 0x7f090004;

		/** 自定义的进度 */
		public static final int update_progress = 0x7f09001a;

		public static final int activity_web_view = 0x7f090006;

		public static final int dialog_web_view = 0x7f090008;

		public static final int frame_web_view = 0x7f090009;

		public static final int notification_action = 0x7f09000b;

		public static final int notification_action_tombstone = 0x7f09000c;

		public static final int notification_media_action = 0x7f09000d;

		public static final int notification_media_cancel_action = 0x7f09000e;

		public static final int notification_template_big_media = 0x7f09000f;

		public static final int notification_template_big_media_narrow = 0x7f090011;

		public static final int notification_template_lines_media = 0x7f090015;

		public static final int notification_template_media = 0x7f090016;

		public static final int notification_template_big_media_narrow_custom = 0x7f090012;

		public static final int notification_template_big_media_custom = 0x7f090010;

		public static final int notification_template_media_custom = 0x7f090017;

		public static final int notification_template_icon_group = 0x7f090014;

		public static final int activity_password = 0x7f090002;

		public static final int notification_template_part_chronometer = 0x7f090018;

		public static final int notification_template_part_time = 0x7f090019;

		public static final int notification_template_custom_big = 0x7f090013;
	}

	/**
	 * 记录图片标识。
	 * 
	 */
	public static final class drawable {
		private drawable() {
		}

		public static final int arrow_right = 0x7f060003;

		public static final int back_normal = 0x7f060006;

		public static final int arrow_bg = 0x7f060002;

		public static final int button_red_normal = 0x7f06000c;

		public static final int index_normal = 0x7f060015;

		public static final int information_normal = 0x7f060017;

		public static final int my_normal = 0x7f06001d;

		public static final int query_normal = 0x7f06002f;

		public static final int top_bg = 0x7f060033;

		// 应用图标
		public static final int icon = 0x7f060014;

		public static final int bt_normal = 0x7f06000a;

		public static final int bt_press = 0x7f06000b;

		public static final int button_red_press = 0x7f06000d;

		public static final int index_press = 0x7f060016;

		public static final int information_press = 0x7f060018;

		public static final int my_press = 0x7f06001e;

		public static final int query_press = 0x7f060030;

		public static final int bottom_bg = 0x7f060009;

		public static final int back_arrow = 0x7f060004;

		public static final int back_press = 0x7f060007;

		public static final int add_normal = 0x7f060000;

		public static final int add_press = 0x7f060001;

		public static final int whitecircle = 0x7f060034;

		public static final int boder = 0x7f060008;

		public static final int checkbox_normal = 0x7f06000f;

		public static final int interacting_normal = 0x7f060019;

		public static final int choice_normal = 0x7f060010;

		public static final int checkbox_checked = 0x7f06000e;

		public static final int progressbar = 0x7f06002d;

		public static final int line = 0x7f06001b;

		public static final int progressbarstylesmall = 0x7f06002e;

		public static final int page_indicator_unfocused = 0x7f06002c;

		public static final int loading = 0x7f06001c;

		public static final int selector_checkbox = 0x7f060032;

		public static final int page_indicator_focused = 0x7f06002b;

		public static final int back_arrow_press = 0x7f060005;

		public static final int empty_photo = 0x7f060013;

		public static final int empty = 0x7f060012;

		public static final int choice_press = 0x7f060011;

		public static final int interacting_press = 0x7f06001a;

		public static final int round = 0x7f060031;

		public static final int notification_template_icon_low_bg = 0x7f060028;

		public static final int notification_tile_bg = 0x7f060029;

		public static final int notification_icon_background = 0x7f060026;

		public static final int notification_bg_low_normal = 0x7f060022;

		public static final int notification_bg = 0x7f060020;

		public static final int notify_panel_notification_icon_bg = 0x7f06002a;

		public static final int notification_bg_normal = 0x7f060024;

		public static final int notification_bg_low_pressed = 0x7f060023;

		public static final int notification_bg_normal_pressed = 0x7f060025;

		public static final int notification_template_icon_bg = 0x7f060027;

		public static final int notification_action_background = 0x7f06001f;

		public static final int notification_bg_low = 0x7f060021;
	}

	/**
	 * 记录控件标识。
	 * 
	 */
	public static final class id {
		private id() {
		}

		public static final int blocking = 0x7f07000f;

		public static final int content = 0x7f070016;

		public static final int top = 0x7f070060;

		public static final int index = 0x7f070023;

		public static final int interacting = 0x7f07002a;

		public static final int my = 0x7f070035;

		public static final int information = 0x7f070027;

		public static final int quit = 0x7f070049;

		public static final int gridview = 0x7f070020;

		public static final int zjhm = 0x7f070066;

		public static final int bottom_tab = 0x7f070010;

		public static final int icon = 0x7f070021;

		public static final int topTitle = 0x7f070061;

		public static final int name = 0x7f070038;

		public static final int phone = 0x7f070042;

		public static final int area = 0x7f07000b;

		public static final int password = 0x7f070040;

		public static final int passwordtwo = 0x7f070041;

		public static final int oldPassword = 0x7f07003f;

		public static final int code = 0x7f070014;

		public static final int launch_product_query = 0x7f07002f;

		public static final int restart_preview = 0x7f07004b;

		public static final int return_scan_result = 0x7f07004e;

		public static final int search_book_contents_failed = 0x7f070052;

		public static final int search_book_contents_succeeded = 0x7f070053;

		public static final int cancel_action = 0x7f070011;

		public static final int info = 0x7f070026;

		public static final int line1 = 0x7f070030;

		public static final int line3 = 0x7f070031;

		public static final int text = 0x7f07005c;

		public static final int text2 = 0x7f07005d;

		public static final int decode_succeeded = 0x7f070019;

		public static final int decode_failed = 0x7f070018;

		public static final int decode = 0x7f070017;

		public static final int encode_succeeded = 0x7f07001d;

		public static final int encode_failed = 0x7f07001c;

		public static final int auto_focus = 0x7f07000d;

		public static final int ll_btn = 0x7f070032;

		public static final int confirm = 0x7f070015;

		public static final int progressBar = 0x7f070045;

		public static final int updateProgressBar = 0x7f070062;

		public static final int indexImg = 0x7f070024;

		public static final int indexText = 0x7f070025;

		public static final int procedure = 0x7f070044;

		public static final int interactingImg = 0x7f07002b;

		public static final int interactingText = 0x7f07002c;

		public static final int informationImg = 0x7f070028;

		public static final int informationText = 0x7f070029;

		public static final int query = 0x7f070046;

		public static final int queryImg = 0x7f070047;

		public static final int queryText = 0x7f070048;

		public static final int myImg = 0x7f070036;

		public static final int myText = 0x7f070037;

		public static final int back = 0x7f07000e;

		public static final int webView = 0x7f070064;

		public static final int webview = 0x7f070065;

		public static final int login = 0x7f070033;

		public static final int account = 0x7f070002;

		public static final int register = 0x7f07004a;

		public static final int agreement = 0x7f07000a;

		public static final int securityCode = 0x7f070054;

		public static final int vertify = 0x7f070063;

		public static final int choice = 0x7f070012;

		public static final int accept_use = 0x7f070001;

		public static final int not_use = 0x7f07003b;

		public static final int seting = 0x7f070055;

		public static final int spinner = 0x7f070056;

		public static final int descriptionContent = 0x7f07001a;

		public static final int dialogWebView = 0x7f07001b;

		public static final int picture = 0x7f070043;

		public static final int retrievePassword = 0x7f07004c;

		public static final int retry = 0x7f07004d;

		public static final int add = 0x7f070009;

		public static final int save = 0x7f070051;

		public static final int submit = 0x7f070059;

		public static final int forever = 0x7f07001f;

		public static final int action_text = 0x7f070007;

		public static final int media_actions = 0x7f070034;

		public static final int async = 0x7f07000c;

		public static final int action_container = 0x7f070004;

		public static final int action0 = 0x7f070003;

		public static final int action_image = 0x7f070006;

		public static final int action_divider = 0x7f070005;

		public static final int actions = 0x7f070008;

		public static final int chronometer = 0x7f070013;

		public static final int time = 0x7f07005e;

		public static final int status_bar_latest_event_content = 0x7f070058;

		public static final int notification_background = 0x7f07003c;

		public static final int notification_main_column = 0x7f07003d;

		public static final int notification_main_column_container = 0x7f07003e;

		public static final int tag_first = 0x7f07005a;

		public static final int tag_second = 0x7f07005b;

		public static final int normal = 0x7f07003a;

		public static final int ip = 0x7f07002d;

		public static final int about_version_code = 0x7f070000;

		public static final int end_padder = 0x7f07001e;

		public static final int italic = 0x7f07002e;

		public static final int right_side = 0x7f070050;

		public static final int split = 0x7f070057;

		public static final int title = 0x7f07005f;

		public static final int icon_group = 0x7f070022;

		public static final int right_icon = 0x7f07004f;

		public static final int network = 0x7f070039;

	}

	// 定义Attr资源标识。
	// 这些 Id 是自动生成的 — read-only.
	public static final class attr {
		private attr() {
		}

		public static final int fontProviderAuthority = 0x7f020001;

		public static final int fontProviderCerts = 0x7f020002;

		public static final int fontProviderFetchStrategy = 0x7f020003;

		public static final int fontProviderFetchTimeout = 0x7f020004;

		public static final int fontProviderPackage = 0x7f020005;

		public static final int fontProviderQuery = 0x7f020006;

		public static final int fontWeight = 0x7f020008;

		public static final int font = 0x7f020000;

		public static final int fontStyle = 0x7f020007;

	}

	public static final class styleable {

		public static final int FontFamily_fontProviderAuthority = 0;

		public static final int FontFamily_fontProviderCerts = 1;

		public static final int FontFamily_fontProviderFetchStrategy = 2;

		public static final int FontFamily_fontProviderFetchTimeout = 3;

		public static final int FontFamily_fontProviderPackage = 4;

		public static final int FontFamily_fontProviderQuery = 5;

		public static final int[] FontFamily = { 0x7f020001, 0x7f020002,
				0x7f020003, 0x7f020004, 0x7f020005, 0x7f020006 };

		public static final int FontFamilyFont_fontWeight = 2;

		public static final int FontFamilyFont_font = 0;

		public static final int FontFamilyFont_fontStyle = 1;

		public static final int[] FontFamilyFont = { 0x7f020000, 0x7f020007,
				0x7f020008 };

		private styleable() {
		}
	}

	public static final class xml {
		private xml() {
		}

		public static final int file_paths = 0x7f0d0000;
	}

}
