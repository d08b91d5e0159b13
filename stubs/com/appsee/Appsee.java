// Stand-in for the Appsee analytics service, which no registry here serves: it accepts the app's
// call and records nothing.
package com.appsee;

public class Appsee {

    public static void start(String apiKey) {
    }
}
