package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's JobParameters: the app calls none of its members.
 */
public interface JobParameters {
}
