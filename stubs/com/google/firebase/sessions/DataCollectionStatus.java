// Stand-in for the Firebase Sessions data collection status (the library keeps it internal): the
// type of the status that SessionInfo carries.
package com.google.firebase.sessions;

public final class DataCollectionStatus {
}
