package vn.com.mimenix.unitv;

public final class R$menu {
    public static final int chanel_detail = 0x7f0d0000;
    public static final int items = 0x7f0d0001;
    public static final int main = 0x7f0d0002;
    public static final int register = 0x7f0d0003;
    public static final int splash = 0x7f0d0004;
    public static final int video_detail = 0x7f0d0005;
}
