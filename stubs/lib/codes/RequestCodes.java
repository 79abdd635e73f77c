// Stand-in for Facebook's login SDK (a sign-in service, not rebuilt): the request codes of its
// activity results.
package codes;

public final class RequestCodes {
    public enum LoginCodes {
        Login;

        /**
         * Fixed at 0xface; Facebook's SDK adds its configurable offset.
         */
        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }
}
