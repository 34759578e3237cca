package com.norratro.vividruntime.gs_sevenstars2_sa;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int MainLayout=0x7f050001;
        public static final int RelativeLayout01=0x7f050002;
        public static final int textView1=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int accelerate=0x7f040000;
        public static final int achieve=0x7f040001;
        public static final int atc=0x7f040002;
        public static final int click=0x7f040003;
        public static final int drum=0x7f040004;
        public static final int etc=0x7f040005;
        public static final int failed=0x7f040006;
        public static final int fireworks=0x7f040007;
        public static final int game=0x7f040008;
        public static final int heartbeat=0x7f040009;
        public static final int ideal=0x7f04000a;
        public static final int main=0x7f04000b;
        public static final int material=0x7f04000c;
        public static final int n10=0x7f04000d;
        public static final int n11=0x7f04000e;
        public static final int n4=0x7f04000f;
        public static final int n5=0x7f040010;
        public static final int n7=0x7f040011;
        public static final int n9=0x7f040012;
        public static final int publickey=0x7f040013;
        public static final int pvr=0x7f040014;
        public static final int recode=0x7f040015;
        public static final int stage0=0x7f040016;
        public static final int stage1=0x7f040017;
        public static final int stage2=0x7f040018;
        public static final int stage3=0x7f040019;
        public static final int success=0x7f04001a;
        public static final int tighttime=0x7f04001b;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
}
