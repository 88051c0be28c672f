/*
 * Holds an enabled flag and a label as plain mutable fields.
 */
package app.topic2;

public final class ApiResult {

    public boolean enabled;

    public String label;
}
