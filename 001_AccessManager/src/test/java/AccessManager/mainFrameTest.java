/*
 * Drives the window the way the program start opens it. Each test builds a fresh frame, reads its
 * private controls by reflection and clicks them on the event thread. A modal dialog blocks the
 * click that opens it, so a timer polls for the showing dialog and lets a callback answer it. The
 * callback either chooses a test resource file or reads and closes a message. The tests cover the
 * initial state, choosing a file and a reply before verifying, the about box and the exit menu.
 */
package AccessManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Die Jobs durch das Fenster, wie amTSAuthenticate es startet
public class mainFrameTest {

    private ResourceBundle rb = ResourceBundle.getBundle("AccessManager.amresourcebundle");
    private mainFrame frame;

    @Before
    public void start() {
        new amTSAuthenticate();
        // Frames from earlier tests were disposed and are no longer showing, so only the new
        // window is taken.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof mainFrame && f.isShowing()) {
                frame = (mainFrame) f;
            }
        }
    }

    @After
    public void close() {
        // Disposing keeps old frames from being found by the next test's search.
        frame.dispose();
    }

    /**
     * The controls are private fields of mainFrame, so they are read by name through reflection.
     */
    private Object field(String name) throws Exception {
        Field f = mainFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    static File resource(String name) throws Exception {
        // The leading slash looks the name up at the classpath root, and the URI turns the URL
        // into a file path.
        return new File(mainFrameTest.class.getResource("/" + name).toURI());
    }

    // Klickt button auf dem EDT; answer bedient den modalen Dialog, der sich dabei oeffnet
    private void click(String button, Consumer<Component> answer) throws Exception {
        // The timer fires every 100 ms on the event thread, inside the modal dialog's own event
        // loop, while invokeAndWait waits for the click.
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // Stopping first ensures the dialog is answered only once.
                    timer.stop();
                    // The first component of the content pane is the chooser or option pane inside
                    // the dialog.
                    answer.accept(((JDialog) w).getContentPane().getComponent(0));
                }
            }
        });
        timer.start();
        SwingUtilities.invokeAndWait(((AbstractButton) field(button))::doClick);
        // This stops the timer even if no dialog opened, such as when the verify button shows its
        // result in labels.
        timer.stop();
    }

    private Consumer<Component> choose(String name) throws Exception {
        File file = resource(name);
        return c -> {
            ((JFileChooser) c).setSelectedFile(file);
            ((JFileChooser) c).approveSelection();
        };
    }

    // Klickt button und gibt die Nachricht des Meldungsdialogs zurueck, der sich dabei oeffnet
    private Object message(String button) throws Exception {
        // A lambda cannot assign a local variable, so a one-element array carries the message out.
        Object[] message = new Object[1];
        click(button, c -> {
            message[0] = ((JOptionPane) c).getMessage();
            ((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
        });
        return message[0];
    }

    @Test
    public void startOpensMainFrame() throws Exception {
        assertEquals(rb.getString("title"), frame.getTitle());
        assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
        assertEquals(rb.getString("filebox1"), ((JTextField) field("l_conf_file")).getText());
        assertFalse(((AbstractButton) field("l_verify_button")).isEnabled());
    }

    @Test
    public void chooseFileAndReplyThenVerify() throws Exception {
        JTextField confFile = (JTextField) field("l_conf_file");
        AbstractButton verify = (AbstractButton) field("l_verify_button");
        JLabel result = (JLabel) field("d_hash_result");

        // Cancelling leaves the placeholder text from the bundle in place.
        click("l_conf_button", c -> ((JFileChooser) c).cancelSelection());
        assertEquals(rb.getString("filebox1"), confFile.getText());

        click("l_conf_button", choose("data.txt"));
        assertEquals(resource("data.txt").getAbsolutePath(), confFile.getText());
        // Verification stays disabled until a reply file is chosen as well.
        assertFalse(verify.isEnabled());

        click("l_time_button", choose("data.txt.tsr"));
        assertTrue(verify.isEnabled());
        // A valid result opens no dialog, so a plain invokeAndWait is enough here.
        SwingUtilities.invokeAndWait(verify::doClick);
        assertEquals(rb.getString("validts"), result.getText());
        assertTrue(((JLabel) field("d_time_result")).getText().startsWith(rb.getString("tsdetails")));

        // keine Zeitstempel-Antwort: Meldung statt Ergebnis
        click("l_time_button", choose("data.txt"));
        assertTrue(((String) message("l_verify_button")).startsWith(rb.getString("exception")));
    }

    @Test
    public void helpAboutShowsAboutBox() throws Exception {
        assertTrue(message("menuHelpAbout") instanceof mainFrame_AboutBoxPanel1);
    }

    @Test
    public void fileExitEndsProgram() throws Exception {
        // Every permission check passes, so resetting the manager later is allowed, but an exit
        // call throws instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // doClick runs on the test thread here, so the exception reaches assertThrows
            // directly.
            assertThrows(SecurityException.class, ((AbstractButton) field("menuFileExit"))::doClick);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
