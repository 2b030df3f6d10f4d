package de.timroes.swipetodismiss;

public final class R {
    public static final class anim {
        public static int popup_hide=0x7f040000;
        public static int popup_show=0x7f040001;
        public static int slide_down=0x7f040002;
        public static int slide_up=0x7f040003;
    }
    public static final class attr {
        public static int behindOffset = 0x7f010003;
        public static int behindScrollScale = 0x7f010005;
        public static int behindWidth = 0x7f010004;
        public static int fadeDegree = 0x7f01000b;
        public static int fadeEnabled = 0x7f01000a;
        public static int mode = 0x7f010000;
        public static int selectorDrawable = 0x7f01000d;
        public static int selectorEnabled = 0x7f01000c;
        public static int shadowDrawable = 0x7f010008;
        public static int shadowWidth = 0x7f010009;
        public static int touchModeAbove = 0x7f010006;
        public static int touchModeBehind = 0x7f010007;
        public static int viewAbove = 0x7f010001;
        public static int viewBehind = 0x7f010002;
    }
    public static final class color {
        public static int DefaultList_Read=0x7f060006;
        public static int DefaultList_UnRead=0x7f060007;
        public static int btn_focused=0x7f060001;
        public static int btn_normal=0x7f060002;
        public static int btn_pressed=0x7f060000;
        public static int default_background=0x7f06000a;
        public static int popup_bg_color=0x7f060003;
        public static int popup_text_color=0x7f060005;
        public static int read=0x7f060008;
        public static int separator_color=0x7f060004;
        public static int unread=0x7f060009;
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f0a0000;
        public static int activity_vertical_margin=0x7f0a0001;
        public static int box_padding=0x7f0a0006;
        public static int default_padding=0x7f0a0005;
        public static int list_padding=0x7f0a0003;
        public static int shadow_width=0x7f0a0004;
        public static int slidingmenu_offset=0x7f0a0002;
    }
    public static final class drawable {
        public static int box=0x7f020000;
        public static int drawer_shadow=0x7f020001;
        public static int found_news_background=0x7f020002;
        public static int ic_action_complete=0x7f020003;
        public static int ic_action_discard=0x7f020004;
        public static int ic_action_link=0x7f020005;
        public static int ic_action_mark_as_read=0x7f020006;
        public static int ic_action_new=0x7f020007;
        public static int ic_action_overflow=0x7f020008;
        public static int ic_action_refresh=0x7f020009;
        public static int ic_action_settings=0x7f02000a;
        public static int ic_action_share=0x7f02000b;
        public static int ic_action_undo=0x7f02000c;
        public static int ic_action_warning=0x7f02000d;
        public static int ic_drawer=0x7f02000e;
        public static int ic_launcher=0x7f02000f;
        public static int ic_notification=0x7f020010;
        public static int image_loading=0x7f020011;
        public static int indicator=0x7f020012;
        public static int new_indicator=0x7f020013;
        public static int popup_bg=0x7f020014;
        public static int read=0x7f020015;
        public static int round_button=0x7f020016;
        public static int settings=0x7f020017;
        public static int shadow=0x7f020018;
        public static int undo_btn_bg=0x7f020019;
        public static int undo_btn_bg_focused=0x7f02001a;
        public static int undo_btn_bg_pressed=0x7f02001b;
        public static int unread=0x7f02001c;
    }
    public static final class array {
        public static int connection_type__entries_list_preference=0x7f0c0000;
        public static int connection_type__entryvalues_list_preference=0x7f0c0001;
        public static int crawler__frequency__entries_list_preference=0x7f0c0002;
        public static int crawler__frequency__entryvalues_list_preference=0x7f0c0003;
        public static int item_document_filters_action_list=0x7f0c0004;
    }
    public static final class id {
        public static int action_mark_all_as_read=0x7f090039;
        public static int action_reload=0x7f090035;
        public static int action_settings=0x7f090036;
        public static int commentsEditText=0x7f090027;
        public static int commentsText=0x7f090026;
        public static int contentEditText=0x7f090023;
        public static int contentText=0x7f090022;
        public static int content_frame=0x7f090006;
        public static int createItem=0x7f090038;
        public static int createdAtEditText=0x7f09001f;
        public static int createdAtText=0x7f09001e;
        public static int createdAtTextView=0x7f09002b;
        public static int foundNewsLinearLayout=0x7f09000e;
        public static int foundNewsTextView=0x7f09000f;
        public static int fullscreen=0x7f090003;
        public static int gotoNews=0x7f09003c;
        public static int gotoReadNews=0x7f090034;
        public static int icon=0x7f090015;
        public static int image=0x7f090010;
        public static int imageEditText=0x7f090019;
        public static int imageText=0x7f090018;
        public static int left=0x7f090000;
        public static int listView=0x7f090005;
        public static int listView1=0x7f090013;
        public static int loading=0x7f090037;
        public static int loadingComponent=0x7f090008;
        public static int margin=0x7f090002;
        public static int message=0x7f090033;
        public static int numberNewsButton=0x7f090028;
        public static int pager=0x7f090007;
        public static int progressBar=0x7f090009;
        public static int progressBar1=0x7f090011;
        public static int relativeLayout1=0x7f090014;
        public static int retryButton=0x7f09000d;
        public static int retryComponent=0x7f09000b;
        public static int retryMessageTextView=0x7f09000c;
        public static int retryTop=0x7f090029;
        public static int right=0x7f090001;
        public static int selected_view=0x7f090004;
        public static int settings=0x7f09003a;
        public static int share=0x7f09003d;
        public static int slidingmenumain=0x7f09002f;
        public static int statusEditText=0x7f090025;
        public static int statusText=0x7f090024;
        public static int summaryEditText=0x7f09001b;
        public static int summaryText=0x7f09001a;
        public static int test=0x7f09003b;
        public static int text=0x7f090030;
        public static int textView1=0x7f090012;
        public static int title=0x7f09002a;
        public static int titleEditText=0x7f090017;
        public static int titleText=0x7f090016;
        public static int txtLoading=0x7f09000a;
        public static int txtSummary=0x7f09002c;
        public static int txtTitle=0x7f09002d;
        public static int undo=0x7f090031;
        public static int unreadNoNewsComponent=0x7f090032;
        public static int updatedAtEditText=0x7f090021;
        public static int updatedAtText=0x7f090020;
        public static int urlEditText=0x7f09001d;
        public static int urlText=0x7f09001c;
        public static int wvContent=0x7f09002e;
    }
    public static final class integer {
        public static int num_cols=0x7f0b0000;
    }
    public static final class layout {
        public static int activity_document_list=0x7f030000;
        public static int activity_home=0x7f030001;
        public static int activity_screen_slide_pager=0x7f030002;
        public static int component_loading=0x7f030003;
        public static int component_retry=0x7f030004;
        public static int found_news=0x7f030005;
        public static int fragment_screen_slide_page=0x7f030006;
        public static int image_view=0x7f030007;
        public static int layout_loading=0x7f030008;
        public static int layout_navigation_menu=0x7f030009;
        public static int navigation_menu_list_item=0x7f03000a;
        public static int news_create=0x7f03000b;
        public static int news_list=0x7f03000c;
        public static int news_list_item=0x7f03000d;
        public static int news_read=0x7f03000e;
        public static int progressbar=0x7f03000f;
        public static int refresh_menuitem=0x7f030010;
        public static int slidingmenumain=0x7f030011;
        public static int undo_popup=0x7f030012;
        public static int unread_no_news=0x7f030013;
    }
    public static final class menu {
        public static int document_list=0x7f0d0000;
        public static int main=0x7f0d0001;
        public static int menu_list=0x7f0d0002;
        public static int news_create=0x7f0d0003;
        public static int news_list=0x7f0d0004;
        public static int news_list_menu=0x7f0d0005;
        public static int news_read=0x7f0d0006;
        public static int read_news=0x7f0d0007;
    }
    public static final class string {
        public static int action_reload=0x7f070005;
        public static int action_settings=0x7f070003;
        public static int app_name=0x7f070002;
        public static int connection_type__content_dialog_title_list_preference=0x7f070017;
        public static int connection_type__image_dialog_title_list_preference=0x7f070018;
        public static int crawler__frequency__dialog_title_list_preference=0x7f070019;
        public static int gotoNews=0x7f07001f;
        public static int gotoReadNews=0x7f070022;
        public static int images_reset_loading=0x7f07001c;
        public static int images_reset_title=0x7f07001a;
        public static int loading=0x7f070004;
        public static int markAllAsRead=0x7f07001e;
        public static int news_comments=0x7f070012;
        public static int news_content=0x7f070010;
        public static int news_create=0x7f070006;
        public static int news_created_at=0x7f07000e;
        public static int news_delete=0x7f070009;
        public static int news_list=0x7f07000a;
        public static int news_read=0x7f070007;
        public static int news_read_comment_template=0x7f070014;
        public static int news_read_content_template=0x7f070013;
        public static int news_status=0x7f070011;
        public static int news_summary=0x7f07000c;
        public static int news_title=0x7f07000b;
        public static int news_update=0x7f070008;
        public static int news_updated_at=0x7f07000f;
        public static int news_url=0x7f07000d;
        public static int no_news=0x7f070021;
        public static int read_news=0x7f070016;
        public static int really_images_reset=0x7f07001b;
        public static int really_reset=0x7f07001d;
        public static int share=0x7f070020;
        public static int undo=0x7f070000;
        public static int undoall=0x7f070001;
        public static int unread_news=0x7f070015;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f080001;
        public static int AppTheme=0x7f080002;
        public static int AppTheme_Home=0x7f080003;
        public static int LoadingText=0x7f08000b;
        public static int LoadingTextView=0x7f08000a;
        public static int NewsTitle=0x7f08000f;
        public static int TextAppearance=0x7f080004;
        public static int TextAppearance_Large=0x7f080008;
        public static int TextAppearance_Medium=0x7f080007;
        public static int TextAppearance_Medium_Header=0x7f080009;
        public static int TextAppearance_Small=0x7f080005;
        public static int TextAppearance_Small_Header=0x7f080006;
        public static int TinhTeActionBar=0x7f08000e;
        public static int TinhTeNoActionBarTheme=0x7f08000c;
        public static int TinhTeTheme=0x7f08000d;
        public static int fade_animation=0x7f080000;
    }
    public static final class styleable {
        public static final int[] SlidingMenu={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
    }
    public static final class xml {
        public static int settings=0x7f050000;
    }
}
