package lorrovia.newsreader.android;

/** Automatically generated file. DO NOT MODIFY */
public final class R {

    public static final class styleable {
        /**
         * Attributes that can be used with a SlidingMenu
         *
         * @attr ref lorrovia.newsreader.android.R.styleable#SlidingMenu_mode
         */
        public static final int[] SlidingMenu = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d
        };

        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#mode}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:mode
         */
        public static final int SlidingMenu_mode = 0;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#viewAbove}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:viewAbove
         */
        public static final int SlidingMenu_viewAbove = 1;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#viewBehind}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:viewBehind
         */
        public static final int SlidingMenu_viewBehind = 2;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#behindOffset}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:behindOffset
         */
        public static final int SlidingMenu_behindOffset = 3;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#behindWidth}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:behindWidth
         */
        public static final int SlidingMenu_behindWidth = 4;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#behindScrollScale}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:behindScrollScale
         */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#touchModeAbove}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:touchModeAbove
         */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#touchModeBehind}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:touchModeBehind
         */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#shadowDrawable}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:shadowDrawable
         */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#shadowWidth}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:shadowWidth
         */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#fadeEnabled}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:fadeEnabled
         */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#fadeDegree}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:fadeDegree
         */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#selectorEnabled}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:selectorEnabled
         */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
         * <p>This symbol is the offset where the {@link lorrovia.newsreader.android.R.attr#selectorDrawable}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         * @attr name lorrovia.newsreader.android:selectorDrawable
         */
        public static final int SlidingMenu_selectorDrawable = 13;
    };
    public static final class xml {
        public static final int settings=0x7f050000;
    };
    public static final class style {
        public static final int AppBaseTheme=0x7f080001;
        /**
         * Application theme.
         */
        public static final int AppTheme=0x7f080002;
        public static final int AppTheme_Home=0x7f080003;
        public static final int TextAppearance=0x7f080004;
        public static final int TextAppearance_Small=0x7f080005;
        public static final int TextAppearance_Small_Header=0x7f080006;
        public static final int TextAppearance_Medium=0x7f080007;
        public static final int TextAppearance_Large=0x7f080008;
        public static final int TextAppearance_Medium_Header=0x7f080009;
        public static final int LoadingTextView=0x7f08000a;
        public static final int LoadingText=0x7f08000b;
        public static final int TinhTeNoActionBarTheme=0x7f08000c;
        public static final int TinhTeTheme=0x7f08000d;
        public static final int TinhTeActionBar=0x7f08000e;
        public static final int NewsTitle=0x7f08000f;
        public static final int fade_animation=0x7f080000;
    };
    public static final class string {
        public static final int action_reload=0x7f070005;
        public static final int action_settings=0x7f070003;
        public static final int app_name=0x7f070002;
        public static final int connection_type__content_dialog_title_list_preference=0x7f070017;
        public static final int connection_type__image_dialog_title_list_preference=0x7f070018;
        public static final int crawler__frequency__dialog_title_list_preference=0x7f070019;
        public static final int gotoNews=0x7f07001f;
        public static final int gotoReadNews=0x7f070022;
        public static final int images_reset_loading=0x7f07001c;
        public static final int images_reset_title=0x7f07001a;
        public static final int loading=0x7f070004;
        public static final int markAllAsRead=0x7f07001e;
        public static final int news_comments=0x7f070012;
        public static final int news_content=0x7f070010;
        public static final int news_create=0x7f070006;
        public static final int news_created_at=0x7f07000e;
        public static final int news_delete=0x7f070009;
        public static final int news_list=0x7f07000a;
        public static final int news_read=0x7f070007;
        public static final int news_read_comment_template=0x7f070014;
        public static final int news_read_content_template=0x7f070013;
        public static final int news_status=0x7f070011;
        public static final int news_summary=0x7f07000c;
        public static final int news_title=0x7f07000b;
        public static final int news_update=0x7f070008;
        public static final int news_updated_at=0x7f07000f;
        public static final int news_url=0x7f07000d;
        public static final int no_news=0x7f070021;
        public static final int read_news=0x7f070016;
        public static final int really_images_reset=0x7f07001b;
        public static final int really_reset=0x7f07001d;
        public static final int share=0x7f070020;
        public static final int undo=0x7f070000;
        public static final int undoall=0x7f070001;
        public static final int unread_news=0x7f070015;
    };
    public static final class menu {
        public static final int document_list=0x7f0d0000;
        public static final int main=0x7f0d0001;
        public static final int menu_list=0x7f0d0002;
        public static final int news_create=0x7f0d0003;
        public static final int news_list=0x7f0d0004;
        public static final int news_list_menu=0x7f0d0005;
        public static final int news_read=0x7f0d0006;
        public static final int read_news=0x7f0d0007;
    };
    public static final class layout {
        public static final int activity_document_list=0x7f030000;
        public static final int activity_home=0x7f030001;
        public static final int activity_screen_slide_pager=0x7f030002;
        public static final int component_loading=0x7f030003;
        public static final int component_retry=0x7f030004;
        public static final int found_news=0x7f030005;
        public static final int fragment_screen_slide_page=0x7f030006;
        public static final int image_view=0x7f030007;
        public static final int layout_loading=0x7f030008;
        public static final int layout_navigation_menu=0x7f030009;
        public static final int navigation_menu_list_item=0x7f03000a;
        public static final int news_create=0x7f03000b;
        public static final int news_list=0x7f03000c;
        public static final int news_list_item=0x7f03000d;
        public static final int news_read=0x7f03000e;
        public static final int progressbar=0x7f03000f;
        public static final int refresh_menuitem=0x7f030010;
        public static final int slidingmenumain=0x7f030011;
        public static final int undo_popup=0x7f030012;
        public static final int unread_no_news=0x7f030013;
    };
    public static final class integer {
        public static final int num_cols=0x7f0b0000;
    };
    public static final class id {
        public static final int action_mark_all_as_read=0x7f090039;
        public static final int action_reload=0x7f090035;
        public static final int action_settings=0x7f090036;
        public static final int commentsEditText=0x7f090027;
        public static final int commentsText=0x7f090026;
        public static final int contentEditText=0x7f090023;
        public static final int contentText=0x7f090022;
        public static final int content_frame=0x7f090006;
        public static final int createItem=0x7f090038;
        public static final int createdAtEditText=0x7f09001f;
        public static final int createdAtText=0x7f09001e;
        public static final int createdAtTextView=0x7f09002b;
        public static final int foundNewsLinearLayout=0x7f09000e;
        public static final int foundNewsTextView=0x7f09000f;
        public static final int fullscreen=0x7f090003;
        public static final int gotoNews=0x7f09003c;
        public static final int gotoReadNews=0x7f090034;
        public static final int icon=0x7f090015;
        public static final int image=0x7f090010;
        public static final int imageEditText=0x7f090019;
        public static final int imageText=0x7f090018;
        public static final int left=0x7f090000;
        public static final int listView=0x7f090005;
        public static final int listView1=0x7f090013;
        public static final int loading=0x7f090037;
        public static final int loadingComponent=0x7f090008;
        public static final int margin=0x7f090002;
        public static final int message=0x7f090033;
        public static final int numberNewsButton=0x7f090028;
        public static final int pager=0x7f090007;
        public static final int progressBar=0x7f090009;
        public static final int progressBar1=0x7f090011;
        public static final int relativeLayout1=0x7f090014;
        public static final int retryButton=0x7f09000d;
        public static final int retryComponent=0x7f09000b;
        public static final int retryMessageTextView=0x7f09000c;
        public static final int retryTop=0x7f090029;
        public static final int right=0x7f090001;
        public static final int selected_view=0x7f090004;
        public static final int settings=0x7f09003a;
        public static final int share=0x7f09003d;
        public static final int slidingmenumain=0x7f09002f;
        public static final int statusEditText=0x7f090025;
        public static final int statusText=0x7f090024;
        public static final int summaryEditText=0x7f09001b;
        public static final int summaryText=0x7f09001a;
        public static final int test=0x7f09003b;
        public static final int text=0x7f090030;
        public static final int textView1=0x7f090012;
        public static final int title=0x7f09002a;
        public static final int titleEditText=0x7f090017;
        public static final int titleText=0x7f090016;
        public static final int txtLoading=0x7f09000a;
        public static final int txtSummary=0x7f09002c;
        public static final int txtTitle=0x7f09002d;
        public static final int undo=0x7f090031;
        public static final int unreadNoNewsComponent=0x7f090032;
        public static final int updatedAtEditText=0x7f090021;
        public static final int updatedAtText=0x7f090020;
        public static final int urlEditText=0x7f09001d;
        public static final int urlText=0x7f09001c;
        public static final int wvContent=0x7f09002e;
    };
    public static final class drawable {
        public static final int box=0x7f020000;
        public static final int drawer_shadow=0x7f020001;
        public static final int found_news_background=0x7f020002;
        public static final int ic_action_complete=0x7f020003;
        public static final int ic_action_discard=0x7f020004;
        public static final int ic_action_link=0x7f020005;
        public static final int ic_action_mark_as_read=0x7f020006;
        public static final int ic_action_new=0x7f020007;
        public static final int ic_action_overflow=0x7f020008;
        public static final int ic_action_refresh=0x7f020009;
        public static final int ic_action_settings=0x7f02000a;
        public static final int ic_action_share=0x7f02000b;
        public static final int ic_action_undo=0x7f02000c;
        public static final int ic_action_warning=0x7f02000d;
        public static final int ic_drawer=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int ic_notification=0x7f020010;
        public static final int image_loading=0x7f020011;
        public static final int indicator=0x7f020012;
        public static final int new_indicator=0x7f020013;
        public static final int popup_bg=0x7f020014;
        public static final int read=0x7f020015;
        public static final int round_button=0x7f020016;
        public static final int settings=0x7f020017;
        public static final int shadow=0x7f020018;
        public static final int undo_btn_bg=0x7f020019;
        public static final int undo_btn_bg_focused=0x7f02001a;
        public static final int undo_btn_bg_pressed=0x7f02001b;
        public static final int unread=0x7f02001c;
    };
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int box_padding=0x7f0a0006;
        public static final int default_padding=0x7f0a0005;
        public static final int list_padding=0x7f0a0003;
        /**
         * The size of the shadow used at the edge of the sliding menu
         */
        public static final int shadow_width=0x7f0a0004;
        public static final int slidingmenu_offset=0x7f0a0002;
    };
    public static final class color {
        public static final int btn_focused=0x7f060001;
        public static final int btn_normal=0x7f060002;
        public static final int btn_pressed=0x7f060000;
        public static final int popup_bg_color=0x7f060003;
        public static final int popup_text_color=0x7f060005;
        public static final int separator_color=0x7f060004;
        public static final int DefaultList_Read=0x7f060006;
        public static final int DefaultList_UnRead=0x7f060007;
        public static final int read=0x7f060008;
        public static final int unread=0x7f060009;
        public static final int default_background=0x7f06000a;
    };
    public static final class attr {
        public static final int mode=0x7f010000;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
        public static final int behindOffset=0x7f010003;
        public static final int behindWidth=0x7f010004;
        public static final int behindScrollScale=0x7f010005;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int fadeEnabled=0x7f01000a;
        public static final int fadeDegree=0x7f01000b;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
    };
    public static final class array {
        public static final int connection_type__entries_list_preference=0x7f0c0000;
        public static final int connection_type__entryvalues_list_preference=0x7f0c0001;
        public static final int crawler__frequency__entries_list_preference=0x7f0c0002;
        public static final int crawler__frequency__entryvalues_list_preference=0x7f0c0003;
        public static final int item_document_filters_action_list=0x7f0c0004;
    };
    public static final class anim {
        public static final int popup_hide=0x7f040000;
        public static final int popup_show=0x7f040001;
        public static final int slide_down=0x7f040002;
        public static final int slide_up=0x7f040003;
    };
}
