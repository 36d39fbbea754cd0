package com.rennolix.icons.mboss;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int newformat2=0x7f040000;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a11=0x7f020001;
        public static final int a12=0x7f020002;
        public static final int a13=0x7f020003;
        public static final int a14=0x7f020004;
        public static final int a15=0x7f020005;
        public static final int a16=0x7f020006;
        public static final int a17=0x7f020007;
        public static final int a18=0x7f020008;
        public static final int a19=0x7f020009;
        public static final int a2=0x7f02000a;
        public static final int a20=0x7f02000b;
        public static final int a21=0x7f02000c;
        public static final int a22=0x7f02000d;
        public static final int a3=0x7f02000e;
        public static final int a4=0x7f02000f;
        public static final int a5=0x7f020010;
        public static final int a6=0x7f020011;
        public static final int a7=0x7f020012;
        public static final int a8=0x7f020013;
        public static final int a9=0x7f020014;
        public static final int icon=0x7f020015;
    }
    public static final class id {
        public static final int grid=0x7f060002;
        public static final int icon=0x7f060000;
        public static final int name=0x7f060001;
    }
    public static final class layout {
        public static final int cell=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
