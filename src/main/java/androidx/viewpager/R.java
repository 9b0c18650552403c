package androidx.viewpager;

public final class R {

	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int font = 2130772084;
		public static final int fontProviderAuthority = 2130772086;
		public static final int fontProviderCerts = 2130772087;
		public static final int fontProviderFetchStrategy = 2130772088;
		public static final int fontProviderFetchTimeout = 2130772089;
		public static final int fontProviderPackage = 2130772090;
		public static final int fontProviderQuery = 2130772091;
		public static final int fontStyle = 2130772093;
		public static final int fontVariationSettings = 2130772094;
		public static final int fontWeight = 2130772095;
		public static final int ttcIndex = 2130772232;
	}

	public static final class color {
		private color() {
		}

		public static final int notification_action_color_filter = 2131099733;
		public static final int notification_icon_bg_color = 2131099734;
		public static final int ripple_material_light = 2131099744;
		public static final int secondary_text_default_material_light = 2131099746;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int compat_button_inset_horizontal_material = 2131034187;
		public static final int compat_button_inset_vertical_material = 2131034188;
		public static final int compat_button_padding_horizontal_material = 2131034189;
		public static final int compat_button_padding_vertical_material = 2131034190;
		public static final int compat_control_corner_material = 2131034191;
		public static final int compat_notification_large_icon_max_height = 2131034192;
		public static final int compat_notification_large_icon_max_width = 2131034193;
		public static final int notification_action_icon_size = 2131034240;
		public static final int notification_action_text_size = 2131034241;
		public static final int notification_big_circle_margin = 2131034242;
		public static final int notification_content_margin_start = 2131034243;
		public static final int notification_large_icon_height = 2131034244;
		public static final int notification_large_icon_width = 2131034245;
		public static final int notification_main_column_padding_top = 2131034246;
		public static final int notification_media_narrow_margin = 2131034247;
		public static final int notification_right_icon_size = 2131034248;
		public static final int notification_right_side_padding_top = 2131034249;
		public static final int notification_small_icon_background_padding = 2131034250;
		public static final int notification_small_icon_size_as_large = 2131034251;
		public static final int notification_subtext_size = 2131034252;
		public static final int notification_top_pad = 2131034253;
		public static final int notification_top_pad_large_text = 2131034254;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int notification_action_background = 2131230783;
		public static final int notification_bg = 2131230784;
		public static final int notification_bg_low = 2131230785;
		public static final int notification_bg_low_normal = 2131230846;
		public static final int notification_bg_low_pressed = 2131230847;
		public static final int notification_bg_normal = 2131230848;
		public static final int notification_bg_normal_pressed = 2131230849;
		public static final int notification_icon_background = 2131230786;
		public static final int notification_template_icon_bg = 2131230787;
		public static final int notification_template_icon_low_bg = 2131230788;
		public static final int notification_tile_bg = 2131230789;
		public static final int notify_panel_notification_icon_bg = 2131230850;
	}

	public static final class id {
		private id() {
		}

		public static final int action_container = 2130837553;
		public static final int action_divider = 2130837555;
		public static final int action_image = 2130837556;
		public static final int action_text = 2130837562;
		public static final int actions = 2130837563;
		public static final int async = 2130837572;
		public static final int blocking = 2130837574;
		public static final int chronometer = 2130837587;
		public static final int forever = 2130837612;
		public static final int icon = 2130837637;
		public static final int icon_group = 2130837638;
		public static final int info = 2130837641;
		public static final int italic = 2130837643;
		public static final int line1 = 2130837645;
		public static final int line3 = 2130837646;
		public static final int normal = 2130837657;
		public static final int notification_background = 2130837658;
		public static final int notification_main_column = 2130837659;
		public static final int notification_main_column_container = 2130837660;
		public static final int right_icon = 2130837669;
		public static final int right_side = 2130837670;
		public static final int tag_transition_group = 2130837714;
		public static final int text = 2130837718;
		public static final int text2 = 2130837719;
		public static final int time = 2130837725;
		public static final int title = 2130837726;
	}

	public static final class integer {
		private integer() {
		}

		public static final int status_bar_notification_info_maxnum = 2131623940;
	}

	public static final class layout {
		private layout() {
		}

		public static final int notification_action = 2131296306;
		public static final int notification_action_tombstone = 2131296307;
		public static final int notification_template_custom_big = 2131296308;
		public static final int notification_template_icon_group = 2131296309;
		public static final int notification_template_part_chronometer = 2131296310;
		public static final int notification_template_part_time = 2131296311;
	}

	public static final class string {
		private string() {
		}

		public static final int status_bar_notification_info_overflow = 2130968688;
	}

	public static final class style {
		private style() {
		}

		public static final int TextAppearance_Compat_Notification = 2130903274;
		public static final int TextAppearance_Compat_Notification_Info = 2130903275;
		public static final int TextAppearance_Compat_Notification_Line2 = 2130903276;
		public static final int TextAppearance_Compat_Notification_Time = 2130903277;
		public static final int TextAppearance_Compat_Notification_Title = 2130903278;
		public static final int Widget_Compat_NotificationActionContainer = 2130903383;
		public static final int Widget_Compat_NotificationActionText = 2130903384;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] FontFamily = { 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091,
				2130772092 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130772084,
				2130772093, 2130772094, 2130772095, 2130772232 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int FontFamily_fontProviderSystemFontFamily = 6;
	}
}
