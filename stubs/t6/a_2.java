// Stand-in for the Firebase Crashlytics native crash reporter component (its own classes keep it
// private). There is no native reporter here, so it offers nothing.
package t6;

public interface a_2 {
}
