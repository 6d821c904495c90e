/*
 * Stand-in for the live-account (sign-in) service of the live-video SDK that LoginHelper
 * registers users with and logs them in and out of. That service can't be had; this keeps the
 * accounts and the signed-in id in memory for the life of the process.
 */
package liveaccount;

import java.util.HashMap;
import java.util.Map;

public class LiveAccountService {

    public static final String MODULE = "liveaccount";
    public static final int ERR_ACCOUNT_EXISTS = 1001;
    public static final int ERR_WRONG_PASSWORD = 1002;
    public static final int ERR_NOT_LOGGED_IN = 1003;

    public interface Callback {
        void onSuccess();

        void onError(String module, int errCode, String errMsg);
    }

    private static final Map<String, String> accounts = new HashMap<>();
    private static String loginId;

    public static synchronized void register(String id, String password, Callback callback) {
        if (accounts.containsKey(id)) {
            callback.onError(MODULE, ERR_ACCOUNT_EXISTS, "account already exists");
            return;
        }
        accounts.put(id, password);
        callback.onSuccess();
    }

    public static synchronized void login(String id, String password, Callback callback) {
        if (password == null || !password.equals(accounts.get(id))) {
            callback.onError(MODULE, ERR_WRONG_PASSWORD, "wrong id or password");
            return;
        }
        loginId = id;
        callback.onSuccess();
    }

    public static synchronized void logout(String id, Callback callback) {
        if (loginId == null || !loginId.equals(id)) {
            callback.onError(MODULE, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginId = null;
        callback.onSuccess();
    }
}
