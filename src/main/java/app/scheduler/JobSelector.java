/*
 * Declares one lookup that returns a List of jobs for a g_2.a_2 request.
 */
package app.scheduler;

import com.firebase.jobdispatcher.g_2;

import java.util.List;

public interface JobSelector {
    List selectJobs(g_2.a_2 request);
}
