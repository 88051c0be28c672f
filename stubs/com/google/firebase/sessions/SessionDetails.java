// Stand-in for the Firebase Sessions details of a session (the library keeps it internal): the type
// that SessionGenerator keeps and SessionListener receives.
package com.google.firebase.sessions;

public final class SessionDetails {
}
