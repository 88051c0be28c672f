/*
 * Callback contract with one method that receives a LogEvent to handle.
 */
package app.logging2;

public interface CrashLogHandler {
    void handle(LogEvent event);
}
