/*
 * A plain holder of one account row's columns, which AccountStore.saveUser writes and
 * AccountStore.getAccount fills.
 */
package db.dao;

/**
 * A user as kept in the account table. Saved with loggedIn false, the user is signed out.
 */
public class UserEntity {
    public String username;
    public String password;
    public String nickname;
    /** The server's numeric user id, as text. */
    public String userId;
    public int loginType;
    public boolean loggedIn;
    public int userAttr;
    public String avatar;
}
