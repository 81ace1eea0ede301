/*
 * A panel for the about box that shows only the title text taken from the resource bundle.
 */
package AccessManager;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class mainFrame_AboutBoxPanel1 extends JPanel {

    private JLabel labelTitle = new JLabel();
    /**
     * Opening the bundle fails here, when the panel is built, if the properties are missing.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("AccessManager.amresourcebundle");

    public mainFrame_AboutBoxPanel1() {
        labelTitle.setText(rb.getString("title"));
        add(labelTitle);
    }
}
