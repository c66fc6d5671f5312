package com.rennolio.di_news_feeder;

public final class R {
    public static final class array {
        public static final int category_balkan_web=0x7f080000;
        public static final int category_panorama=0x7f080001;
        public static final int category_shqiperia_com=0x7f080002;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int red=0x7f050001;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int feed_text_size=0x7f060002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ballkan=0x7f020001;
        public static final int ballkan_shtyp=0x7f020002;
        public static final int ballkan_web_button=0x7f020003;
        public static final int btn_star_big_off=0x7f020004;
        public static final int btn_star_big_on=0x7f020005;
        public static final int button_normal=0x7f020006;
        public static final int button_opsione_normal=0x7f020007;
        public static final int button_opsione_shtyp=0x7f020008;
        public static final int button_shtyp=0x7f020009;
        public static final int clickbookmark=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int korrieri=0x7f02000c;
        public static final int korrieri_button=0x7f02000d;
        public static final int korrieri_shtypur=0x7f02000e;
        public static final int lexo_tani_button=0x7f02000f;
        public static final int logo=0x7f020010;
        public static final int no_pic=0x7f020011;
        public static final int one_pixel_traansparent=0x7f020012;
        public static final int opbutton_normal=0x7f020013;
        public static final int opbutton_shtypur=0x7f020014;
        public static final int opsione_bk=0x7f020015;
        public static final int opsione_button=0x7f020016;
        public static final int panorama=0x7f020017;
        public static final int panorama_button=0x7f020018;
        public static final int panorama_shtyp=0x7f020019;
        public static final int rekomando=0x7f02001a;
        public static final int shqip=0x7f02001b;
        public static final int shqip_button=0x7f02001c;
        public static final int shqip_shtyp=0x7f02001d;
        public static final int sporti_shqiptar_button=0x7f02001e;
        public static final int sporti_shqiptar_normal=0x7f02001f;
        public static final int sporti_shqiptar_shtypur=0x7f020020;
        public static final int tema=0x7f020021;
        public static final int tema_button=0x7f020022;
        public static final int tema_shtyp=0x7f020023;
    }
    public static final class id {
        public static final int RelativeLayoutNoPic=0x7f0b001a;
        public static final int bookmark=0x7f0b0021;
        public static final int desc_feed_part1=0x7f0b001e;
        public static final int footer=0x7f0b0019;
        public static final int imageButton1=0x7f0b0016;
        public static final int imageButton_balkan_web=0x7f0b0010;
        public static final int imageButton_korrieri=0x7f0b0011;
        public static final int imageButton_panorama=0x7f0b0012;
        public static final int imageButton_read_now=0x7f0b000d;
        public static final int imageButton_settings=0x7f0b000e;
        public static final int imageButton_shqip=0x7f0b0013;
        public static final int imageButton_sporti_shqiptar=0x7f0b0015;
        public static final int imageButton_tema=0x7f0b0014;
        public static final int imageViewPic=0x7f0b001d;
        public static final int linear_layout_read_now=0x7f0b000f;
        public static final int logo=0x7f0b000c;
        public static final int mainLayout=0x7f0b000b;
        public static final int menu_search=0x7f0b001f;
        public static final int progressBar1=0x7f0b0018;
        public static final int pubdate_feed=0x7f0b001c;
        public static final int refreshItem=0x7f0b0020;
        public static final int textView1=0x7f0b0001;
        public static final int textView10=0x7f0b0003;
        public static final int textView11=0x7f0b000a;
        public static final int textView2=0x7f0b0004;
        public static final int textView3=0x7f0b0005;
        public static final int textView4=0x7f0b0006;
        public static final int textView5=0x7f0b0007;
        public static final int textView6=0x7f0b0008;
        public static final int textView7=0x7f0b0009;
        public static final int textView8=0x7f0b0000;
        public static final int textView9=0x7f0b0002;
        public static final int title_feed=0x7f0b001b;
        public static final int webView=0x7f0b0017;
    }
    public static final class layout {
        public static final int activitiy_categories=0x7f030000;
        public static final int activity_about_us=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_newspapers=0x7f030003;
        public static final int activity_read_now=0x7f030004;
        public static final int activity_settings=0x7f030005;
        public static final int activity_web_view=0x7f030006;
        public static final int header=0x7f030007;
        public static final int list=0x7f030008;
        public static final int list_item_alternativ=0x7f030009;
        public static final int list_item_no_pic=0x7f03000a;
        public static final int searchable=0x7f03000b;
    }
    public static final class menu {
        public static final int refresh=0x7f0a0000;
        public static final int webrefresh=0x7f0a0001;
    }
    public static final class string {
        public static final int about_title=0x7f07000e;
        public static final int about_us=0x7f07000f;
        public static final int action_search_title=0x7f07000d;
        public static final int app_name=0x7f070000;
        public static final int clearCashe=0x7f07000b;
        public static final int dandi=0x7f070017;
        public static final int deni=0x7f070013;
        public static final int desc=0x7f070001;
        public static final int feed_desc=0x7f070009;
        public static final int header_loading_text=0x7f07000a;
        public static final int ilir=0x7f070015;
        public static final int info_clear_cashe=0x7f07000c;
        public static final int pandd=0x7f070012;
        public static final int par1=0x7f070010;
        public static final int par2=0x7f070011;
        public static final int pubdate=0x7f070008;
        public static final int read_now=0x7f070002;
        public static final int read_offline=0x7f070003;
        public static final int refresh=0x7f070005;
        public static final int search_hint=0x7f070006;
        public static final int settings=0x7f070004;
        public static final int smm=0x7f070016;
        public static final int title=0x7f070007;
        public static final int ui=0x7f070014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int searchable=0x7f040000;
    }
}
