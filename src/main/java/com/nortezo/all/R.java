package com.nortezo.all;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int act12=0x7f020000;
        public static final int act2=0x7f020001;
        public static final int act3=0x7f020002;
        public static final int act4=0x7f020003;
        public static final int act6=0x7f020004;
        public static final int act9=0x7f020005;
        public static final int bghome=0x7f020006;
        public static final int btn01=0x7f020007;
        public static final int btn02=0x7f020008;
        public static final int btn03=0x7f020009;
        public static final int btn04=0x7f02000a;
        public static final int btn05=0x7f02000b;
        public static final int btn06=0x7f02000c;
        public static final int btn07=0x7f02000d;
        public static final int btn08=0x7f02000e;
        public static final int btn09=0x7f02000f;
        public static final int btn10=0x7f020010;
        public static final int btn11=0x7f020011;
        public static final int btn12=0x7f020012;
        public static final int down=0x7f020013;
        public static final int hall_item_bg_normal=0x7f020014;
        public static final int hall_item_bg_selected=0x7f020015;
        public static final int ic_arrow=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int ic_launcher512=0x7f020018;
        public static final int listitem=0x7f020019;
        public static final int row_btn=0x7f02001a;
        public static final int shezhi=0x7f02001b;
        public static final int xlistview_arrow=0x7f02001c;
        public static final int xlistview_footer=0x7f02001d;
        public static final int xlistview_header=0x7f02001e;
    }
    public static final class id {
        public static final int TextView1=0x7f080013;
        public static final int TextView2=0x7f080015;
        public static final int action_settings=0x7f080035;
        public static final int app_img=0x7f080021;
        public static final int app_img_down=0x7f080023;
        public static final int btn1=0x7f080007;
        public static final int btn2=0x7f080009;
        public static final int btn3=0x7f08000a;
        public static final int btn4=0x7f08000b;
        public static final int btn5=0x7f08000c;
        public static final int btn6=0x7f08000d;
        public static final int btn7=0x7f08000e;
        public static final int btn8=0x7f08000f;
        public static final int btn9=0x7f080010;
        public static final int btnSearch=0x7f080005;
        public static final int btn_back=0x7f080029;
        public static final int btn_baocun=0x7f08002a;
        public static final int btn_layer1=0x7f080012;
        public static final int btn_layer10=0x7f08001d;
        public static final int btn_layer11=0x7f08001e;
        public static final int btn_layer12=0x7f08001f;
        public static final int btn_layer2=0x7f080014;
        public static final int btn_layer3=0x7f080016;
        public static final int btn_layer4=0x7f080017;
        public static final int btn_layer5=0x7f080018;
        public static final int btn_layer6=0x7f080019;
        public static final int btn_layer7=0x7f08001a;
        public static final int btn_layer8=0x7f08001b;
        public static final int btn_layer9=0x7f08001c;
        public static final int btn_quxiao=0x7f08002b;
        public static final int btn_relativelay=0x7f080000;
        public static final int btnsearch1=0x7f080002;
        public static final int editText1=0x7f080004;
        public static final int empty_cart_view=0x7f080024;
        public static final int linearLayout1=0x7f080026;
        public static final int linearLayout_daochu=0x7f080011;
        public static final int linearLayout_xinxi=0x7f080027;
        public static final int listView1=0x7f080003;
        public static final int mylayer=0x7f080020;
        public static final int relativeLayout1=0x7f080008;
        public static final int textView1=0x7f080006;
        public static final int textView2=0x7f080022;
        public static final int txtkeyword=0x7f080001;
        public static final int webView1=0x7f080028;
        public static final int xListView=0x7f080025;
        public static final int xlistview_footer_content=0x7f08002c;
        public static final int xlistview_footer_hint_textview=0x7f08002e;
        public static final int xlistview_footer_progressbar=0x7f08002d;
        public static final int xlistview_header_arrow=0x7f080033;
        public static final int xlistview_header_content=0x7f08002f;
        public static final int xlistview_header_hint_textview=0x7f080031;
        public static final int xlistview_header_progressbar=0x7f080034;
        public static final int xlistview_header_text=0x7f080030;
        public static final int xlistview_header_time=0x7f080032;
    }
    public static final class layout {
        public static final int activity1=0x7f030000;
        public static final int activity12=0x7f030001;
        public static final int activity2=0x7f030002;
        public static final int activity3=0x7f030003;
        public static final int activity4=0x7f030004;
        public static final int activity6=0x7f030005;
        public static final int activity9=0x7f030006;
        public static final int activity_main=0x7f030007;
        public static final int activity_main_q=0x7f030008;
        public static final int activity_main_q1=0x7f030009;
        public static final int app_item=0x7f03000a;
        public static final int grid_item=0x7f03000b;
        public static final int romlist=0x7f03000c;
        public static final int shezhi1=0x7f03000d;
        public static final int webview=0x7f03000e;
        public static final int xinjian=0x7f03000f;
        public static final int xlistview_footer=0x7f030010;
        public static final int xlistview_header=0x7f030011;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int ActivityMainTitle=0x7f050003;
        public static final int action_settings=0x7f050001;
        public static final int aboutus=0x7f05000d;
        public static final int alertMsg1=0x7f05001f;
        public static final int alertMsg2=0x7f050020;
        public static final int alertTitle=0x7f05001c;
        public static final int app_close=0x7f050009;
        public static final int app_name=0x7f050000;
        public static final int banben=0x7f050024;
        public static final int btnCancle=0x7f050023;
        public static final int btnOk=0x7f050022;
        public static final int btn_cancel=0x7f05000a;
        public static final int btn_ok=0x7f05000b;
        public static final int cart_item_hint=0x7f05000c;
        public static final int downtxt=0x7f05001a;
        public static final int downurl=0x7f050011;
        public static final int exitMsg=0x7f050021;
        public static final int ganxie=0x7f050027;
        public static final int hello_world=0x7f050002;
        public static final int huancun=0x7f050025;
        public static final int jiazai=0x7f05001b;
        public static final int localver=0x7f050013;
        public static final int main_four=0x7f050007;
        public static final int main_navigation_home=0x7f050004;
        public static final int main_navigation_more=0x7f050008;
        public static final int main_three=0x7f050006;
        public static final int main_two=0x7f050005;
        public static final int netMsg=0x7f05001e;
        public static final int root=0x7f05000f;
        public static final int savepath=0x7f050010;
        public static final int updateMsg=0x7f05001d;
        public static final int updateurl=0x7f050012;
        public static final int url=0x7f05000e;
        public static final int xlistview_footer_hint_normal=0x7f050018;
        public static final int xlistview_footer_hint_ready=0x7f050019;
        public static final int xlistview_header_hint_loading=0x7f050016;
        public static final int xlistview_header_hint_normal=0x7f050014;
        public static final int xlistview_header_hint_ready=0x7f050015;
        public static final int xlistview_header_last_time=0x7f050017;
        public static final int yijian=0x7f050026;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
