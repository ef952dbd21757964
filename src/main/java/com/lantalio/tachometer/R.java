package com.lantalio.tachometer;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int dark_grey=0x7f040003;
        public static final int light_grey=0x7f040004;
        public static final int transparent=0x7f040002;
        public static final int white=0x7f040000;
        public static final int white_transparent=0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int aboutbg=0x7f020000;
        public static final int bar=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int bgwheel=0x7f020003;
        public static final int bottom_bg=0x7f020004;
        public static final int bottompressed=0x7f020005;
        public static final int btn_switch_off=0x7f020006;
        public static final int btn_switch_on=0x7f020007;
        public static final int buybtn=0x7f020008;
        public static final int buybtnpressed=0x7f020009;
        public static final int frame=0x7f02000a;
        public static final int halfbtn=0x7f02000b;
        public static final int halfbtnpressed=0x7f02000c;
        public static final int helpbtn=0x7f02000d;
        public static final int helpbtnpressed=0x7f02000e;
        public static final int hertztextfieldbg=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int mbtn=0x7f020011;
        public static final int mbtnpressed=0x7f020012;
        public static final int mid_bg=0x7f020013;
        public static final int midpressed=0x7f020014;
        public static final int rpmtextfieldbg=0x7f020015;
        public static final int selector_bottompopupbtn=0x7f020016;
        public static final int selector_buybtn=0x7f020017;
        public static final int selector_cancelbtn=0x7f020018;
        public static final int selector_halfbtn=0x7f020019;
        public static final int selector_helpbtn=0x7f02001a;
        public static final int selector_mbtn=0x7f02001b;
        public static final int selector_midpopupbtn=0x7f02001c;
        public static final int selector_switchbtn=0x7f02001d;
        public static final int selector_x2btn=0x7f02001e;
        public static final int splash=0x7f02001f;
        public static final int textfieldbg=0x7f020020;
        public static final int top_bg=0x7f020021;
        public static final int triangle=0x7f020022;
        public static final int x2btn=0x7f020023;
        public static final int x2btnpressed=0x7f020024;
        public static final int xbtn=0x7f020025;
        public static final int xbtnpressed=0x7f020026;
    }
    public static final class id {
        public static final int Hz=0x7f090008;
        public static final int Rpm=0x7f09000c;
        public static final int aboutText=0x7f090000;
        public static final int btnSwitch=0x7f09000f;
        public static final int buyBtn=0x7f090004;
        public static final int cancelBtn=0x7f090001;
        public static final int container=0x7f090002;
        public static final int editTextHz=0x7f090007;
        public static final int editTextRpm=0x7f09000b;
        public static final int galleryWheel=0x7f090013;
        public static final int halfBtn=0x7f09000e;
        public static final int helpBtn=0x7f090005;
        public static final int mBtn=0x7f090009;
        public static final int mulBtn=0x7f090010;
        public static final int popBuyBtn=0x7f090018;
        public static final int popCancelBtn=0x7f09001a;
        public static final int popRestoreBtn=0x7f090019;
        public static final int popup=0x7f090016;
        public static final int progressBar1=0x7f090015;
        public static final int relativeContainerBtn=0x7f09000d;
        public static final int relativeContainerHz=0x7f090006;
        public static final int relativeContainerRpm=0x7f09000a;
        public static final int relativeContainerTop=0x7f090003;
        public static final int relativeContainerWheel=0x7f090012;
        public static final int relativeWheel=0x7f090014;
        public static final int textPopUp=0x7f090017;
        public static final int tri=0x7f090011;
    }
    public static final class layout {
        public static final int activity_help=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_purchase=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int customdialog=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int BuyBtn=0x7f060004;
        public static final int CancelBtn=0x7f060006;
        public static final int RestoreBtn=0x7f060005;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int upgradeText=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int CustomDialog=0x7f070002;
    }
}
