package com.brinomex.privates;

public final class R {
    private R() {
    }

    public static final class string {
        public static int BRINOMEX_PRIVATES_CHANNEL_high = 0x7f120005;
        public static int BRINOMEX_PRIVATES_CHANNEL_low = 0x7f120006;
        public static int BRINOMEX_PRIVATES_CHANNEL_normal = 0x7f120007;
        public static int BRINOMEX_PRIVATES_CHANNEL_silence = 0x7f120008;

        private string() {
        }
    }
}
