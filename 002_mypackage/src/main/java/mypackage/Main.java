package mypackage;

import AccessManager.amTSAuthenticate;

public class Main {

    public static void main(String[] args) {

        // Constructing the instance is the only action; its reference is never used.
        amTSAuthenticate auth = new amTSAuthenticate();
    }
}
