package com.ixmezo.livephotoslockscreen;

public final class R {
    public static final class anim {
        public static final int arrowanim=0x7f040000;
        public static final int move=0x7f040001;
        public static final int move_left=0x7f040002;
        public static final int move_right=0x7f040003;
        public static final int shake=0x7f040004;
    }
    public static final class attr {
        public static final int gif=0x7f010000;
        public static final int paused=0x7f010001;
        public static final int gifMoviewViewStyle=0x7f010002;
    }
    public static final class drawable {
        public static final int arrow00=0x7f020000;
        public static final int arrow01=0x7f020001;
        public static final int arrow02=0x7f020002;
        public static final int arrow03=0x7f020003;
        public static final int arrow04=0x7f020004;
        public static final int arrow05=0x7f020005;
        public static final int arrow06=0x7f020006;
        public static final int arrow07=0x7f020007;
        public static final int arrow08=0x7f020008;
        public static final int arrow09=0x7f020009;
        public static final int arrow10=0x7f02000a;
        public static final int back=0x7f02000b;
        public static final int bar=0x7f02000c;
        public static final int button=0x7f02000d;
        public static final int button1=0x7f02000e;
        public static final int camera=0x7f02000f;
        public static final int checkbox_selelctor=0x7f020010;
        public static final int checkoff=0x7f020011;
        public static final int checkon=0x7f020012;
        public static final int circle=0x7f020013;
        public static final int dialog_back=0x7f020014;
        public static final int dot=0x7f020015;
        public static final int ed_back=0x7f020016;
        public static final int gallery=0x7f020017;
        public static final int gif1=0x7f020018;
        public static final int gif2=0x7f020019;
        public static final int gif3=0x7f02001a;
        public static final int gif4=0x7f02001b;
        public static final int gif5=0x7f02001c;
        public static final int gif6=0x7f02001d;
        public static final int icon=0x7f02001e;
        public static final int icon512=0x7f02001f;
        public static final int mask=0x7f020020;
        public static final int phone=0x7f020021;
        public static final int toggle_off=0x7f020022;
        public static final int toggle_on=0x7f020023;
        public static final int toggle_selelctor=0x7f020024;
    }
    public static final class id {
        public static final int app_name=0x7f070017;
        public static final int apply=0x7f070015;
        public static final int arrowanim=0x7f070046;
        public static final int backs=0x7f07001a;
        public static final int btnSelect=0x7f070004;
        public static final int cam=0x7f070027;
        public static final int cancel=0x7f070025;
        public static final int chkImage=0x7f07002a;
        public static final int click=0x7f07001b;
        public static final int clpgrel=0x7f07000e;
        public static final int clprel=0x7f07000c;
        public static final int clptext=0x7f07000d;
        public static final int createlp=0x7f070012;
        public static final int createlprel=0x7f07000f;
        public static final int date=0x7f070045;
        public static final int delete=0x7f070014;
        public static final int done=0x7f070026;
        public static final int dot1=0x7f07002e;
        public static final int dot2=0x7f07002f;
        public static final int dot3=0x7f070030;
        public static final int dot4=0x7f070031;
        public static final int dotlin=0x7f07002d;
        public static final int enterpasscode=0x7f07002c;
        public static final int gal=0x7f070028;
        public static final int gif1=0x7f070006;
        public static final int gif2=0x7f070007;
        public static final int gif3=0x7f070008;
        public static final int gif4=0x7f070009;
        public static final int gif5=0x7f07000a;
        public static final int gif6=0x7f07000b;
        public static final int grdImages=0x7f070003;
        public static final int gridview=0x7f070010;
        public static final int header=0x7f070001;
        public static final int headertext=0x7f070002;
        public static final int image=0x7f070013;
        public static final int imgThumb=0x7f070029;
        public static final int lin=0x7f070019;
        public static final int ll=0x7f070024;
        public static final int lockscreen=0x7f07001c;
        public static final int locktoggle=0x7f07001d;
        public static final int lpll=0x7f070005;
        public static final int more=0x7f070021;
        public static final int myprogress=0x7f070047;
        public static final int noclp=0x7f070011;
        public static final int p0=0x7f07003c;
        public static final int p1=0x7f070033;
        public static final int p2=0x7f070034;
        public static final int p3=0x7f070035;
        public static final int p4=0x7f070036;
        public static final int p5=0x7f070037;
        public static final int p6=0x7f070038;
        public static final int p7=0x7f070039;
        public static final int p8=0x7f07003a;
        public static final int p9=0x7f07003b;
        public static final int pager=0x7f070016;
        public static final int passcodelock=0x7f07001e;
        public static final int passcodetoggle=0x7f07001f;
        public static final int passlin=0x7f070032;
        public static final int rate=0x7f070022;
        public static final int rel=0x7f07002b;
        public static final int rl1=0x7f07003e;
        public static final int rl2=0x7f070040;
        public static final int rl3=0x7f070042;
        public static final int setpasscode=0x7f070023;
        public static final int share=0x7f070020;
        public static final int startAppBanner=0x7f070000;
        public static final int time=0x7f070044;
        public static final int tv=0x7f07003d;
        public static final int tv1=0x7f07003f;
        public static final int tv2=0x7f070041;
        public static final int tv3=0x7f070043;
        public static final int view1=0x7f070018;
    }
    public static final class layout {
        public static final int activity_customphotogallery=0x7f030000;
        public static final int activity_livephotos=0x7f030001;
        public static final int activity_livephotosviewer=0x7f030002;
        public static final int activity_lockscreen=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_setpasscode=0x7f030005;
        public static final int camgaldialog=0x7f030006;
        public static final int custom_gallery_item=0x7f030007;
        public static final int gvrow=0x7f030008;
        public static final int pinfragment=0x7f030009;
        public static final int slide=0x7f03000a;
        public static final int swipefragment=0x7f03000b;
        public static final int transfragment=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int app_recomnended=0x7f050017;
        public static final int apply=0x7f05000e;
        public static final int cancel=0x7f050008;
        public static final int choose=0x7f050006;
        public static final int click=0x7f05000a;
        public static final int clivephotos=0x7f05000b;
        public static final int createlp=0x7f05000c;
        public static final int creating=0x7f050012;
        public static final int delete=0x7f05000f;
        public static final int done=0x7f050005;
        public static final int enter_passcode=0x7f050007;
        public static final int ep_hint=0x7f050004;
        public static final int exit_alert=0x7f050019;
        public static final int exit_msg=0x7f05001a;
        public static final int livephotos=0x7f050009;
        public static final int loading=0x7f050013;
        public static final int lockscreen=0x7f050001;
        public static final int more=0x7f050015;
        public static final int no=0x7f05001c;
        public static final int noclp=0x7f05000d;
        public static final int passcodelock=0x7f050002;
        public static final int plsselect=0x7f050011;
        public static final int rate=0x7f050016;
        public static final int select=0x7f050010;
        public static final int setpasscode=0x7f050003;
        public static final int share=0x7f050014;
        public static final int sharevia=0x7f050018;
        public static final int yes=0x7f05001b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Widget_GifMoviewView=0x7f060002;
    }
    public static final class styleable {
        public static final int[] CustomTheme = {
            0x7f010002
        };
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int[] GifMoviewView = {
            0x7f010000, 0x7f010001
        };
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
    }
}
