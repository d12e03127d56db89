/*
 * Stand-in for Google's User Messaging Platform (consent SDK), which no registry here serves: the
 * parameters of a consent update. Only what this app uses is here.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
