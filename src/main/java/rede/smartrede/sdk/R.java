package rede.smartrede.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class drawable {
        public static int positivologo = 2131230958;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131820573;

        private string() {}
    }
}
