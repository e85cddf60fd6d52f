package app.session;

import storage.UserUtils;

/**
 * The SDK's user is the shell's: its id is the shell's agent id.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static class User {
        public String userId;
    }

    public static UserSession getInstance() {
        return instance;
    }

    public User getUser() {
        User user = new User();
        user.userId = UserUtils.getAgentId();
        return user;
    }
}
