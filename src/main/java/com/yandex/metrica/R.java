package com.yandex.metrica;

public final class R {
    private R() {
    }

    public static final class integer {
        public static final int me_min_screen_width_bucket = 2131230720;

        private integer() {
        }
    }
}
