// Stand-in for Firebase JobDispatcher, which no registry serves: how a failed job is retried
// (under the app's package name).
package app.scheduler;

public class RetryStrategy {
}
