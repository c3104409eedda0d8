/*
 * Lazily made singleton, created under synchronization, whose bodyParameters flag starts true.
 * Callers read it through usesBodyParameters, and setting the public field switches logins to
 * query parameters.
 */
package hc;

/**
 * How provider logins send their credentials: in the request body, or else in the query.
 */
public class LoginConfig {
    public static LoginConfig instance;

    public boolean bodyParameters = true;

    public static synchronized LoginConfig getInstance() {
        if (instance == null) {
            instance = new LoginConfig();
        }
        return instance;
    }

    public boolean usesBodyParameters() {
        return bodyParameters;
    }
}
