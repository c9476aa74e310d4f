package vn.com.mimenix.unitv;

public final class R$raw {
    public static final int libarm = 0x7f040000;
}
