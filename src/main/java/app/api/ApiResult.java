package app.api;

/**
 * The outcome of an account API call as the screens read it.
 */
public class ApiResult {
    public boolean success;
    public String description;
    public String message;
}
