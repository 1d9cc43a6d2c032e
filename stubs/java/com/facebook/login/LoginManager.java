// A small stand-in for the Facebook Login SDK's com.facebook.login.LoginManager, not the real one.
// It keeps no session, so signing out has nothing to clear.
package com.facebook.login;

/**
 * Sign-in service stand-in with only the members the app calls.
 */
public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {

    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Signs the current user out. Nothing is kept, so this does nothing.
     */
    public void logOut() {

    }
}
