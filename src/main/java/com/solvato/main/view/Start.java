package com.solvato.main.view;

/**
 * Starts the application.
 *
 */
public class Start {

    /**
     * Main method.
     */
    public static void main(String[] args) {
        // Command-line arguments are not read. All startup runs through the splash window.
        SplashWindow.getInstance().startUp();
    }
}
