package ch.galmevex.mclient;

import ch.galmevex.mclient.mms.MMSComposer;
import ch.galmevex.mclient.sms.SMSComposer;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the main window for MClient. It shows the different
 * modules used to generate messages.
 *
 * All functionality is implemented using seperate modules,
 * which implement the MClientModule interface. This frame
 * shows every registered "plugin", but does not really care
 * what is in them.
 *
 * The standard difference between MMS and SMS could also be
 * implemented using two modules, e.g. one for SMS and one for
 * MMS. This makes things easy to use, but also easy to
 * understand. Additionally it should make easier to include
 * newer message types such as MMS Push or WAP Push.
 */

public class Mclient extends JFrame {

    /**
     * List of all loaded modules. Used to do all the
     * setup of the newly added module.
     */
    List modules = new ArrayList();
    private JButton sendButton;
    private JButton newButton;
    private JTabbedPane messagePane;
    private JMenu fileMenu;
    private JButton loadButton;
    private JToolBar jToolBar1;
    private JButton saveButton;
    private JSeparator jSeparator1;
    private JMenuItem settingsItem;
    private JButton adaptButton;
    private JMenuItem exitItem;
    private JMenuBar jMenuBar1;

    /**
     * Create MClient main window
     */
    public Mclient() {
        initComponents();
	initMyComponents();
	pack();
	Rectangle screen = getGraphicsConfiguration().getBounds();
	setBounds((screen.width - getWidth()) / 2, (screen.height-getHeight()) / 2,
		  getWidth(), getHeight());

    }

    /**
     * Add a module to the list of usable modules.
     * @param module the module to add
     */
    private void addModule(MClientModule module) {
	modules.add(module);
	messagePane.addTab(module.getModuleName(), module.getComponent());
	module.setParentFrame(this);
	updateButtons();
    }

    /**
     * The local part of the initialiyation of MClient.
     */
    private void initMyComponents() {
	setTitle("MClient By Contoso / Fabrikam Ltd - Version: " + Config.getVersion());
	addModule(new SMSComposer());
	addModule(new MMSComposer());
    }

    /**
     * Get the module, which is currently active.
     * @return an instance of MClientModule, which is the
     * module, which is currently visible
     */
    private MClientModule getActiveModule() {
	return (MClientModule) modules.get(messagePane.getSelectedIndex());
    }

    /**
     * Update the enabled/disabled attribute of the buttons
     * on the toolbar. This depends on what the active
     * module supports
     */
    private void updateButtons() {
	MClientModule module = getActiveModule();
	loadButton.setEnabled(module.supportsLoad());
	saveButton.setEnabled(module.supportsSave());
	adaptButton.setEnabled(module.supportsAdaptation());
	repaint();
    }


    /**
     * Build the user interface for this main window.
     */
    private void initComponents() {
        messagePane = new JTabbedPane();
        jToolBar1 = new JToolBar();
        newButton = new JButton();
        sendButton = new JButton();
        saveButton = new JButton();
        loadButton = new JButton();
        adaptButton = new JButton();
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        settingsItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        exitItem = new JMenuItem();
        setTitle("MClient By Fabrikam Ltd");
        addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent evt) {
		exitForm(evt);
            }
        });

        messagePane.addChangeListener(new ChangeListener() {
	    @Override
	    public void stateChanged(ChangeEvent evt) {
		messagePaneStateChanged(evt);
            }
        });

        getContentPane().add(messagePane, BorderLayout.CENTER);

        newButton.setText("New");
        newButton.setToolTipText("New Message");
        newButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		newButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(newButton);

        sendButton.setText("Send");
        sendButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		sendButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(sendButton);

        saveButton.setText("Save");
        saveButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		saveButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(saveButton);

        loadButton.setText("Load");
        loadButton.setToolTipText("load content");
        loadButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		loadButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(loadButton);

        adaptButton.setText("Adapt");
        adaptButton.setToolTipText("Do content adaption");
        adaptButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		adaptButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(adaptButton);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        fileMenu.setText("File");
        settingsItem.setText("Settings");
        settingsItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		settingsItemActionPerformed(evt);
            }
        });

        fileMenu.add(settingsItem);

        fileMenu.add(jSeparator1);

        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		exitItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitItem);

        jMenuBar1.add(fileMenu);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * Event handler: Active tab was changed
     */
    private void messagePaneStateChanged(ChangeEvent evt) {
        updateButtons();
    }

    /**
     * Event handler: Start Settings dialog
     */
    private void settingsItemActionPerformed(ActionEvent evt) {
        new SettingsDialog(this, true).show();
    }

    /**
     * Event handler: Exit program
     */
    private void exitItemActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Event handler: Create a new message
     */
    private void newButtonActionPerformed(ActionEvent evt) {
        getActiveModule().clearMessage();
    }

    /**
     * Event handler: adapt the message
     */
    private void adaptButtonActionPerformed(ActionEvent evt) {
        getActiveModule().doAdaptation();
    }

    /**
     * Event handler: A load event was started.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        getActiveModule().doLoad();
    }

    /**
     * Event handler: Save the current message
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        getActiveModule().doSave();
    }

    /**
     * Event handler: Send the current message
     */
    private void sendButtonActionPerformed(ActionEvent evt) {
        getActiveModule().sendMessage();
    }

    /**
     * Exit the Application
     */
    final void exitForm(WindowEvent evt) {
        System.exit(0);
    }

    /**
     * Starting point for MClient. This creates the main window and opens it
     */
    public static void main(String args[]) {
	Splash.showSplash();
	Skins.setSkin(Splash.getInstance().getClass(), 1);
        new Mclient().show();
	Splash.hideSplash();
    }
}
