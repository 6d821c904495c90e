package com.alibaba.view;

public final class R {
    public static final class attr {
        public static final int delay = 2130772052;
        public static final int max_child_count = 2130772050;
        public static final int over_mode = 2130772051;
    }
    public static final class drawable {
        public static final int heart0 = 2130837689;
        public static final int heart1 = 2130837690;
        public static final int heart2 = 2130837693;
        public static final int heart3 = 2130837694;
        public static final int heart4 = 2130837695;
        public static final int heart5 = 2130837696;
        public static final int heart6 = 2130837697;
        public static final int heart7 = 2130837698;
        public static final int heart8 = 2130837699;
    }
    public static final class id {
        public static final int delay = 2131689511;
        public static final int discard = 2131689512;
    }
    public static final class string {
        public static final int app_name = 2131230902;
    }
    public static final class styleable {
        public static final int[] AlivcBubblingView = { 2130772050, 2130772051, 2130772052 };
        public static final int AlivcBubblingView_delay = 2;
        public static final int AlivcBubblingView_max_child_count = 0;
        public static final int AlivcBubblingView_over_mode = 1;
    }
}
