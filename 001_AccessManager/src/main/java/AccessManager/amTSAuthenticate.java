/*
 * Opens the main window on startup and makes closing it end the program.
 */
package AccessManager;

import javax.swing.JFrame;

public class amTSAuthenticate {

    //Construktor: oeffnet das Hauptfenster (Programmstart)
    public amTSAuthenticate() {
        mainFrame frame = new mainFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
