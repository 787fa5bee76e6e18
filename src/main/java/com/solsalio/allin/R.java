package com.solsalio.allin;

public final class R {
  public static final class attr {
  }
  public static final class color {
  }
  public static final class drawable {
  }
  public static final class font {
  }
  public static final class id {
  }
  public static final class layout {
  }
  public static final class mipmap {
  }
  public static final class raw {
  }
  public static final class string {
  }
  public static final class style {
  }
  public static final class styleable {
    public static final int[] RecyclerView = { 0x7f04005b, 0x7f0400a8, 0x7f0400a9, 0x7f0400e4, 0x7f04019c, 0x7f04032c, 0x7f04032d, 0x7f040457, 0x7f040458, 0x7f040459, 0x7f04045a, 0x7f04045b, 0x7f04053b, 0x7f04053c };
  }
  public static final class xml {
  }
}
