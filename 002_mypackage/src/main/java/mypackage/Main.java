/*
 * Program entry point that only constructs an amTSAuthenticate instance.
 */
package mypackage;

import AccessManager.amTSAuthenticate;

public class Main {

    public static void main(String[] args) {

        // The instance is discarded, so any effect comes from its constructor.
        new amTSAuthenticate();
    }
}
