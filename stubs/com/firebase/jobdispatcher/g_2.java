// Stand-in for Firebase JobDispatcher, which no registry serves: the service that runs jobs
// (minified name) and the request (a_2) that asks it which jobs to run.
package com.firebase.jobdispatcher;

public class g_2 {

    public static class a_2 {
    }
}
