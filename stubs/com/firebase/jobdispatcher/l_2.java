// Stand-in for Firebase JobDispatcher, which no registry serves: the trigger of a job (minified
// name). No job is scheduled through it here.
package com.firebase.jobdispatcher;

public class l_2 {
}
