/*
 * Builds the window where the user picks a data file and a timestamp reply file and checks one
 * against the other. Two chooser buttons fill read-only fields with the chosen paths. checkVerify
 * enables the verify button once both fields differ from their placeholder texts, and nothing
 * disables it again. Verifying hashes the data file with SHA-1, passes the hash and the reply
 * stream to TimeStamp, and shows validity and generation time in two labels, or a dialog on any
 * exception. Every text shown comes from the AccessManager.amresourcebundle bundle.
 */
package AccessManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class mainFrame extends JFrame {

    //Menu and JButton components
    private JLabel statusBar = new JLabel();
    private JMenuItem menuHelpAbout = new JMenuItem();
    private JMenu menuHelp = new JMenu();
    private JMenuItem menuFileExit = new JMenuItem();
    private JMenu menuFile = new JMenu();
    private JMenuBar menuBar = new JMenuBar();
    private JPanel panelCenter = new JPanel();
    private BorderLayout layoutMain = new BorderLayout();
    /**
     * Holds the chosen data file path; verifyTimestamp hashes whatever text this field contains.
     */
    private JFormattedTextField l_conf_file = new JFormattedTextField();
    /**
     * Holds the chosen reply file path; verifyTimestamp opens this text as the reply stream.
     */
    private JFormattedTextField l_time_file = new JFormattedTextField();
    private JButton l_conf_button = new JButton();
    private JButton l_time_button = new JButton();
    private JLabel d_conf_label = new JLabel();
    private JLabel d_time_label = new JLabel();
    private JButton l_verify_button = new JButton();
    private JLabel d_hash_result = new JLabel();
    private JLabel d_time_result = new JLabel();
    /**
     * Loaded during field initialisation, before jbInit resets the default locale, so the bundle
     * uses the locale the JVM started with.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("AccessManager.amresourcebundle", Locale.getDefault());

    //Construktor
    public mainFrame() {
        // A setup exception is only printed, so the frame can come back partly built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Initialisierung der Komponenten
    private void jbInit() throws Exception {
        Locale defaultLocale;

        // Rebuilds the default locale from the user.language and user.country properties; a
        // missing country becomes the empty string. rb is already loaded and does not follow this
        // change.
        defaultLocale = new Locale(System.getProperty("user.language"), System.getProperty("user.country", ""));
        Locale.setDefault(defaultLocale);

        setJMenuBar(menuBar);
        getContentPane().setLayout(layoutMain);
        // With a null layout every component is placed by its setBounds rectangle, so moving or
        // resizing one means editing these coordinates by hand.
        panelCenter.setLayout(null);

        // The placeholder text is also the "nothing chosen" marker that checkVerify compares
        // against, so it must stay equal to the filebox1 entry.
        l_conf_file.setText(rb.getString("filebox1"));
        l_conf_file.setBounds(new Rectangle(125, 20, 185, 20));
        // Disabled and unfocusable so the path can only be set through the chooser button.
        l_conf_file.setEnabled(false);
        l_conf_file.setFocusable(false);

        l_time_file.setText(rb.getString("filebox2"));
        l_time_file.setBounds(new Rectangle(125, 55, 185, 20));
        l_time_file.setEnabled(false);
        l_time_file.setFocusable(false);

        l_conf_button.setText("jButton1");
        // The button sits right after the field, at x 310 = 125 + 185.
        l_conf_button.setBounds(new Rectangle(310, 20, 20, 20));
        l_conf_button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showFilelistConf(e);

            }
        });

        l_time_button.setText("jButton2");
        l_time_button.setBounds(new Rectangle(310, 55, 20, 20));
        l_time_button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showFilelistTime(e);
            }
        });

        d_conf_label.setText(rb.getString("conffile"));
        d_conf_label.setBounds(new Rectangle(10, 20, 110, 20));
        d_conf_label.setFont(new Font("SansSerif", Font.BOLD, 12));

        d_time_label.setText(rb.getString("timefile"));
        d_time_label.setBounds(new Rectangle(10, 55, 110, 20));
        d_time_label.setFont(new Font("SansSerif", Font.BOLD, 12));

        l_verify_button.setText(rb.getString("verify"));
        l_verify_button.setBounds(new Rectangle(215, 90, 115, 25));
        // Stays disabled until checkVerify sees both paths chosen.
        l_verify_button.setEnabled(false);
        l_verify_button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                verifyTimestamp(e);
            }
        });

        d_hash_result.setBounds(new Rectangle(10, 90, 230, 15));
        d_time_result.setBounds(new Rectangle(10, 110, 235, 15));


        this.setSize(new Dimension(348, 186));
        this.setTitle(rb.getString("title"));

        menuFile.setText(rb.getString("file"));
        menuFileExit.setText(rb.getString("exit"));
        menuFileExit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                fileExit_ActionPerformed(ae);
            }
        });

        menuHelp.setText(rb.getString("help"));
        menuHelpAbout.setText(rb.getString("about"));
        menuHelpAbout.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                helpAbout_ActionPerformed(ae);
            }
        });
        statusBar.setText("");
        menuFile.add(menuFileExit);
        menuBar.add(menuFile);
        menuHelp.add(menuHelpAbout);
        menuBar.add(menuHelp);
        this.getContentPane().add(statusBar, BorderLayout.SOUTH);
        this.getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelCenter.add(d_time_result, null);
        panelCenter.add(d_hash_result, null);
        panelCenter.add(l_verify_button, null);
        panelCenter.add(d_time_label, null);
        panelCenter.add(d_conf_label, null);

        panelCenter.add(l_time_button, null);
        panelCenter.add(l_conf_button, null);
        panelCenter.add(l_time_file, null);
        panelCenter.add(l_conf_file, null);

        // Einstellungen des FileChosers (Labels/Knopfbezeichnungen)
        UIManager.put("FileChooser.openButtonText", rb.getString("fileopen"));
        UIManager.put("FileChooser.cancelButtonText", rb.getString("filecancel"));
        UIManager.put("FileChooser.fileNameLabelText", rb.getString("filename"));
        UIManager.put("FileChooser.lookInLabelText", rb.getString("filelookin"));
        UIManager.put("FileChooser.filesOfTypeLabelText", rb.getString("filetype"));

    }

    //Action:   Schließt das Hauptfenster (beendet Programm)
    void fileExit_ActionPerformed(ActionEvent e) {
        System.exit(0);
    }

    //Action:   Zeigt Über-Box
    void helpAbout_ActionPerformed(ActionEvent e) {
        // showMessageDialog is modal, so the frame is blocked until the about box is closed.
        JOptionPane.showMessageDialog(this, new mainFrame_AboutBoxPanel1(), rb.getString("about"), JOptionPane.PLAIN_MESSAGE);
    }

    private void checkVerify() {
        // Both fields must have left their placeholder text; one chosen file alone does nothing.
        if (l_conf_file.getText().compareTo(rb.getString("filebox1")) != 0 && l_time_file.getText().compareTo(rb.getString("filebox2")) != 0) {
            l_verify_button.setEnabled(true);
        }

    }

    private void showFilelistConf(ActionEvent e) {
        int ret;
        File f;

        JFileChooser jFileChooser = new JFileChooser();

        jFileChooser.setDialogTitle(rb.getString("openconf"));
        jFileChooser.removeChoosableFileFilter(jFileChooser.getFileFilter());

        // Zeige Datei öffnen Dialog                

        ret = jFileChooser.showOpenDialog(this);

        // Cancelling or a chooser error leaves the field and the button state unchanged.
        if (ret == JFileChooser.APPROVE_OPTION) {
            f = jFileChooser.getSelectedFile();
            l_conf_file.setText(f.getAbsolutePath());
            l_conf_file.setToolTipText(f.getAbsolutePath());
            checkVerify();
        }
    }

    private void showFilelistTime(ActionEvent e) {
        int ret;
        File f;

        // Sets the locale for every JComponent created afterwards, so later data file choosers get
        // it too.
        JComponent.setDefaultLocale(Locale.getDefault());
        JFileChooser jFileChooser = new JFileChooser();

        jFileChooser.removeChoosableFileFilter(jFileChooser.getFileFilter());

        jFileChooser.setDialogTitle(rb.getString("opentime"));

        // Zeige Datei öffnen Dialog                

        ret = jFileChooser.showOpenDialog(this);

        if (ret == JFileChooser.APPROVE_OPTION) {
            f = jFileChooser.getSelectedFile();
            l_time_file.setText(f.getAbsolutePath());
            l_time_file.setToolTipText(f.getAbsolutePath());
            checkVerify();
        }

    }

    private void verifyTimestamp(ActionEvent e) {
        byte[] hash;
        TimeStamp ts;

        ts = new TimeStamp();
        // The reply file is opened before hashing. If either path fails, the dialog shows the
        // message and both result labels keep their previous text.
        try (FileInputStream in = new FileInputStream(l_time_file.getText())) {
            // SHA-1 is fixed on both calls, so the reply's imprint must also use SHA-1 for the
            // check to pass.
            hash = hashFile.getHash(l_conf_file.getText(), "SHA-1");
            if (ts.verifyTimeStamp(hash, "SHA-1", in, rb.getString("dateformat"))) {
                d_hash_result.setText(rb.getString("validts"));
            } else {
                d_hash_result.setText(rb.getString("invalidts"));
            }
            // Shown for an invalid result too, because TimeStamp formats the time before comparing
            // the imprint.
            d_time_result.setText(rb.getString("tsdetails") + " " + ts.getTime());
        } catch (Exception ex) {
            // A null exception message is shown as the text "null" after the bundle's exception
            // text.
            JOptionPane.showMessageDialog(this, rb.getString("exception") + "\n" + ex.getMessage());
        }
    }					
}
