package com.jallelio.support;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fab_scale_down = 2130771997;
        public static final int fab_scale_up = 2130771998;
        public static final int fab_slide_in_from_left = 2130771999;
        public static final int fab_slide_in_from_right = 2130772000;
        public static final int fab_slide_out_to_left = 2130772001;
        public static final int fab_slide_out_to_right = 2130772002;

        private anim() {
        }
    }

    public static final class attr {
        public static final int animation_duration = 2130968624;
        public static final int fab_colorDisabled = 2130968921;
        public static final int fab_colorNormal = 2130968922;
        public static final int fab_colorPressed = 2130968923;
        public static final int fab_colorRipple = 2130968924;
        public static final int fab_elevationCompat = 2130968925;
        public static final int fab_hideAnimation = 2130968926;
        public static final int fab_label = 2130968927;
        public static final int fab_progress = 2130968928;
        public static final int fab_progress_backgroundColor = 2130968929;
        public static final int fab_progress_color = 2130968930;
        public static final int fab_progress_indeterminate = 2130968931;
        public static final int fab_progress_max = 2130968932;
        public static final int fab_progress_showBackground = 2130968933;
        public static final int fab_shadowColor = 2130968934;
        public static final int fab_shadowRadius = 2130968935;
        public static final int fab_shadowXOffset = 2130968936;
        public static final int fab_shadowYOffset = 2130968937;
        public static final int fab_showAnimation = 2130968938;
        public static final int fab_showShadow = 2130968939;
        public static final int fab_size = 2130968940;
        public static final int menu_animationDelayPerItem = 2130969201;
        public static final int menu_backgroundColor = 2130969202;
        public static final int menu_buttonSpacing = 2130969203;
        public static final int menu_buttonToggleAnimation = 2130969204;
        public static final int menu_colorNormal = 2130969205;
        public static final int menu_colorPressed = 2130969206;
        public static final int menu_colorRipple = 2130969207;
        public static final int menu_fab_hide_animation = 2130969208;
        public static final int menu_fab_label = 2130969209;
        public static final int menu_fab_show_animation = 2130969210;
        public static final int menu_fab_size = 2130969211;
        public static final int menu_icon = 2130969212;
        public static final int menu_labels_colorNormal = 2130969213;
        public static final int menu_labels_colorPressed = 2130969214;
        public static final int menu_labels_colorRipple = 2130969215;
        public static final int menu_labels_cornerRadius = 2130969216;
        public static final int menu_labels_customFont = 2130969217;
        public static final int menu_labels_ellipsize = 2130969218;
        public static final int menu_labels_hideAnimation = 2130969219;
        public static final int menu_labels_margin = 2130969220;
        public static final int menu_labels_maxLines = 2130969221;
        public static final int menu_labels_padding = 2130969222;
        public static final int menu_labels_paddingBottom = 2130969223;
        public static final int menu_labels_paddingLeft = 2130969224;
        public static final int menu_labels_paddingRight = 2130969225;
        public static final int menu_labels_paddingTop = 2130969226;
        public static final int menu_labels_position = 2130969227;
        public static final int menu_labels_showAnimation = 2130969228;
        public static final int menu_labels_showShadow = 2130969229;
        public static final int menu_labels_singleLine = 2130969230;
        public static final int menu_labels_style = 2130969231;
        public static final int menu_labels_textColor = 2130969232;
        public static final int menu_labels_textSize = 2130969233;
        public static final int menu_openDirection = 2130969234;
        public static final int menu_shadowColor = 2130969235;
        public static final int menu_shadowRadius = 2130969236;
        public static final int menu_shadowXOffset = 2130969237;
        public static final int menu_shadowYOffset = 2130969238;
        public static final int menu_showShadow = 2130969239;
        public static final int sc_border_width = 2130969336;
        public static final int sc_checked_text_color = 2130969337;
        public static final int sc_corner_radius = 2130969338;
        public static final int sc_tint_color = 2130969339;
        public static final int sc_unchecked_tint_color = 2130969340;

        private attr() {
        }
    }

    public static final class color {
        public static final int radio_button_selected_color = 2131099915;
        public static final int radio_button_unselected_color = 2131099916;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_size_mini = 2131165364;
        public static final int fab_size_normal = 2131165365;
        public static final int labels_text_size = 2131165388;
        public static final int radio_button_conner_radius = 2131165635;
        public static final int radio_button_stroke_border = 2131165636;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int button_text_color = 2131230842;
        public static final int fab_add = 2131230888;
        public static final int radio_checked = 2131231070;
        public static final int radio_unchecked = 2131231071;

        private drawable() {
        }
    }

    public static final class id {
        public static final int down = 2131296531;
        public static final int end = 2131296560;
        public static final int fab_label = 2131296629;
        public static final int left = 2131296758;
        public static final int marquee = 2131296872;
        public static final int middle = 2131296924;
        public static final int mini = 2131296925;
        public static final int none = 2131296980;
        public static final int normal = 2131296981;
        public static final int right = 2131297098;
        public static final int start = 2131297219;
        public static final int up = 2131297581;

        private id() {
        }
    }

    public static final class style {
        public static final int RadioButton = 2131886361;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ExpandableTextView_animation_duration = 0;
        public static final int[] ExpandableTextView = new int[]{R.attr.animation_duration};
        public static final int FloatingActionButton_android_enabled = 0;
        public static final int FloatingActionButton_backgroundTint = 1;
        public static final int FloatingActionButton_backgroundTintMode = 2;
        public static final int FloatingActionButton_borderWidth = 3;
        public static final int FloatingActionButton_elevation = 4;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 5;
        public static final int FloatingActionButton_fabCustomSize = 6;
        public static final int FloatingActionButton_fabSize = 7;
        public static final int FloatingActionButton_fab_colorDisabled = 8;
        public static final int FloatingActionButton_fab_colorNormal = 9;
        public static final int FloatingActionButton_fab_colorPressed = 10;
        public static final int FloatingActionButton_fab_colorRipple = 11;
        public static final int FloatingActionButton_fab_elevationCompat = 12;
        public static final int FloatingActionButton_fab_hideAnimation = 13;
        public static final int FloatingActionButton_fab_label = 14;
        public static final int FloatingActionButton_fab_progress = 15;
        public static final int FloatingActionButton_fab_progress_backgroundColor = 16;
        public static final int FloatingActionButton_fab_progress_color = 17;
        public static final int FloatingActionButton_fab_progress_indeterminate = 18;
        public static final int FloatingActionButton_fab_progress_max = 19;
        public static final int FloatingActionButton_fab_progress_showBackground = 20;
        public static final int FloatingActionButton_fab_shadowColor = 21;
        public static final int FloatingActionButton_fab_shadowRadius = 22;
        public static final int FloatingActionButton_fab_shadowXOffset = 23;
        public static final int FloatingActionButton_fab_shadowYOffset = 24;
        public static final int FloatingActionButton_fab_showAnimation = 25;
        public static final int FloatingActionButton_fab_showShadow = 26;
        public static final int FloatingActionButton_fab_size = 27;
        public static final int FloatingActionButton_hideMotionSpec = 28;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 29;
        public static final int FloatingActionButton_maxImageSize = 30;
        public static final int FloatingActionButton_pressedTranslationZ = 31;
        public static final int FloatingActionButton_rippleColor = 32;
        public static final int FloatingActionButton_shapeAppearance = 33;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 34;
        public static final int FloatingActionButton_showMotionSpec = 35;
        public static final int FloatingActionButton_useCompatPadding = 36;
        public static final int FloatingActionMenu_menu_animationDelayPerItem = 0;
        public static final int FloatingActionMenu_menu_backgroundColor = 1;
        public static final int FloatingActionMenu_menu_buttonSpacing = 2;
        public static final int FloatingActionMenu_menu_buttonToggleAnimation = 3;
        public static final int FloatingActionMenu_menu_colorNormal = 4;
        public static final int FloatingActionMenu_menu_colorPressed = 5;
        public static final int FloatingActionMenu_menu_colorRipple = 6;
        public static final int FloatingActionMenu_menu_fab_hide_animation = 7;
        public static final int FloatingActionMenu_menu_fab_label = 8;
        public static final int FloatingActionMenu_menu_fab_show_animation = 9;
        public static final int FloatingActionMenu_menu_fab_size = 10;
        public static final int FloatingActionMenu_menu_icon = 11;
        public static final int FloatingActionMenu_menu_labels_colorNormal = 12;
        public static final int FloatingActionMenu_menu_labels_colorPressed = 13;
        public static final int FloatingActionMenu_menu_labels_colorRipple = 14;
        public static final int FloatingActionMenu_menu_labels_cornerRadius = 15;
        public static final int FloatingActionMenu_menu_labels_customFont = 16;
        public static final int FloatingActionMenu_menu_labels_ellipsize = 17;
        public static final int FloatingActionMenu_menu_labels_hideAnimation = 18;
        public static final int FloatingActionMenu_menu_labels_margin = 19;
        public static final int FloatingActionMenu_menu_labels_maxLines = 20;
        public static final int FloatingActionMenu_menu_labels_padding = 21;
        public static final int FloatingActionMenu_menu_labels_paddingBottom = 22;
        public static final int FloatingActionMenu_menu_labels_paddingLeft = 23;
        public static final int FloatingActionMenu_menu_labels_paddingRight = 24;
        public static final int FloatingActionMenu_menu_labels_paddingTop = 25;
        public static final int FloatingActionMenu_menu_labels_position = 26;
        public static final int FloatingActionMenu_menu_labels_showAnimation = 27;
        public static final int FloatingActionMenu_menu_labels_showShadow = 28;
        public static final int FloatingActionMenu_menu_labels_singleLine = 29;
        public static final int FloatingActionMenu_menu_labels_style = 30;
        public static final int FloatingActionMenu_menu_labels_textColor = 31;
        public static final int FloatingActionMenu_menu_labels_textSize = 32;
        public static final int FloatingActionMenu_menu_openDirection = 33;
        public static final int FloatingActionMenu_menu_shadowColor = 34;
        public static final int FloatingActionMenu_menu_shadowRadius = 35;
        public static final int FloatingActionMenu_menu_shadowXOffset = 36;
        public static final int FloatingActionMenu_menu_shadowYOffset = 37;
        public static final int FloatingActionMenu_menu_showShadow = 38;
        public static final int SegmentedGroup_sc_border_width = 0;
        public static final int SegmentedGroup_sc_checked_text_color = 1;
        public static final int SegmentedGroup_sc_corner_radius = 2;
        public static final int SegmentedGroup_sc_tint_color = 3;
        public static final int SegmentedGroup_sc_unchecked_tint_color = 4;
        public static final int[] FloatingActionButton = new int[]{16842766, 2130968647, 2130968648, 2130968667, 2130968882, 2130968893, 2130968919, 2130968920, R.attr.fab_colorDisabled, R.attr.fab_colorNormal, R.attr.fab_colorPressed, R.attr.fab_colorRipple, R.attr.fab_elevationCompat, R.attr.fab_hideAnimation, R.attr.fab_label, R.attr.fab_progress, R.attr.fab_progress_backgroundColor, R.attr.fab_progress_color, R.attr.fab_progress_indeterminate, R.attr.fab_progress_max, R.attr.fab_progress_showBackground, R.attr.fab_shadowColor, R.attr.fab_shadowRadius, R.attr.fab_shadowXOffset, R.attr.fab_shadowYOffset, R.attr.fab_showAnimation, R.attr.fab_showShadow, R.attr.fab_size, 2130968995, 2130969005, 2130969194, 2130969316, 2130969332, 2130969354, 2130969357, 2130969366, 2130969545};
        public static final int[] FloatingActionMenu = new int[]{R.attr.menu_animationDelayPerItem, R.attr.menu_backgroundColor, R.attr.menu_buttonSpacing, R.attr.menu_buttonToggleAnimation, R.attr.menu_colorNormal, R.attr.menu_colorPressed, R.attr.menu_colorRipple, R.attr.menu_fab_hide_animation, R.attr.menu_fab_label, R.attr.menu_fab_show_animation, R.attr.menu_fab_size, R.attr.menu_icon, R.attr.menu_labels_colorNormal, R.attr.menu_labels_colorPressed, R.attr.menu_labels_colorRipple, R.attr.menu_labels_cornerRadius, R.attr.menu_labels_customFont, R.attr.menu_labels_ellipsize, R.attr.menu_labels_hideAnimation, R.attr.menu_labels_margin, R.attr.menu_labels_maxLines, R.attr.menu_labels_padding, R.attr.menu_labels_paddingBottom, R.attr.menu_labels_paddingLeft, R.attr.menu_labels_paddingRight, R.attr.menu_labels_paddingTop, R.attr.menu_labels_position, R.attr.menu_labels_showAnimation, R.attr.menu_labels_showShadow, R.attr.menu_labels_singleLine, R.attr.menu_labels_style, R.attr.menu_labels_textColor, R.attr.menu_labels_textSize, R.attr.menu_openDirection, R.attr.menu_shadowColor, R.attr.menu_shadowRadius, R.attr.menu_shadowXOffset, R.attr.menu_shadowYOffset, R.attr.menu_showShadow};
        public static final int[] SegmentedGroup = new int[]{R.attr.sc_border_width, R.attr.sc_checked_text_color, R.attr.sc_corner_radius, R.attr.sc_tint_color, R.attr.sc_unchecked_tint_color};

        private styleable() {
        }
    }
}
