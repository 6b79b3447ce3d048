package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.app_skeleton.AbstractFeature;
import com.zalnerex.app_skeleton.Application;
import com.zalnerex.color_combine.controller.ColorWheelController;
import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.actions.FileSaveAction;
import com.zalnerex.colorwheel_harmony.actions.SelectColorSchemeAction;
import com.zalnerex.colorwheel_harmony.actions.application.ApplicationInformationAction;
import com.zalnerex.colorwheel_harmony.actions.copy_protection.CPReaction;
import com.zalnerex.colorwheel_harmony.app_core.features.ColorChartsFeature;
import com.zalnerex.colorwheel_harmony.app_core.features.DefaultFeature;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.document.ColorDocumentFactory;
import com.zalnerex.colorwheel_harmony.document.ColorDocumentViewFactory;
import com.zalnerex.colorwheel_harmony.document.DefaultDocumentManagerListener;
import com.zalnerex.colorwheel_harmony.document.SupportedFileFormats;
import com.zalnerex.colorwheel_harmony.document.io.chp.CHPReader;
import com.zalnerex.colorwheel_harmony.document.io.chp.CHPWriter;
import com.zalnerex.colorwheel_harmony.document.io.gpl_gimp.GPLReader;
import com.zalnerex.colorwheel_harmony.document.io.gpl_gimp.GPLWriter;
import com.zalnerex.colorwheel_harmony.document.io.txt_paint_net.TXTReader;
import com.zalnerex.colorwheel_harmony.document.io.txt_paint_net.TXTWriter;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkitObserver;
import com.zalnerex.colorwheel_harmony.model.ColorSetter;
import com.zalnerex.colorwheel_harmony.ui.ApplicationMainWindow;
import com.zalnerex.colorwheel_harmony.ui.ColorSchemeSelectionPanel;
import com.zalnerex.colorwheel_harmony.ui.model.ColorChartView;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;
import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.ProductFunctionality;
import com.zalnerex.copy_protection.policies.ProductEvaluationPolicy;
import com.zalnerex.mdi.AbstractDocumentManager;
import com.zalnerex.mdi.DocumentIO;
import com.zalnerex.mdi.FileFormat;
import com.zalnerex.mdi.FileType;
import com.zalnerex.mdi.event.DocumentManagerListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.security.GeneralSecurityException;
import java.security.PermissionCollection;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * An abstract base class for all Color Combine applications.
 */
public abstract class AbstractColorWheelApplication extends Application implements PropertyChangeListener {

    /** Defines the applications OS. */
    public enum OS {
        /** Windows operating systems. */ 
        WINDOWS,
        /** Mac operating systems. */
        MACOS,
        /** Linux operating systems. */ 
        LINUX,
        /** unknown operating systems. */ 
        OTHER
    }  
    
    /** The node name used by the Preferences class to store the application settings. */
    private static final String PREFERENCES_NODE = "colorwheel_harmony";
    
     // keys for string resources
    private static final String STR_APPDATA_CORRUPTED = "application.message.appdata_corrupted";
    // prefixes of the os.name system property
    private static final String STR_PREFIX_WINDOWS = "windows";
    private static final String STR_PREFIX_MACOS = "mac";
    private static final String STR_PREFIX_LINUX = "linux";
    
    // key for system properties
    private static final String KEY_OS_NAME = "os.name";
    private static OS os = null;
    
    /** The model repsonsible for color combinations; central controller of the application. */
    protected final ColorCombineToolkit colorCombineToolkit;
    /** Keeps track of the open color document objects. */
    protected AbstractDocumentManager<AbstractColorDocument> documentManager;
    /** Responsible for keeping actions in sync with changes in the application model. */
    protected ColorCombineToolkitObserver colorCombineToolkitObserver;
    /** A factory that produces new ColorDocument objects. */
    protected ColorDocumentFactory documentFactory;
    /** A factory that produces new ColorDocumentView objects. */
    protected ColorDocumentViewFactory viewFactory;
    /** The application's main window. */
    protected ApplicationMainWindow mainWindow;
    /** Keeps track of the application's actions. */
    protected final Actions actions;
    /** Default Action Event. */
    private final ActionEvent defaultActionEvent;
    /** The color model default file type. */
    protected final FileType defaultFileType;
    /** The color model native file format. */
    protected final FileFormat nativeFileFormat;
    /** Application settings.*/
    protected final ApplicationSettings settings = new ApplicationSettings(PREFERENCES_NODE);
    /** The main menu bar. */
    protected JMenuBar menuBar;
    
    /**
     * Constructs a new application instance.
     * 
     * @param name The name of the application.
     */
    protected AbstractColorWheelApplication(String name) {
        // The settings field initializer has already run at this point, so the stored language can
        // be read before the string table is created.
        super(name);
        Locale locale = settings.getLanguage();
        // The string table must exist before anything below looks up text. It falls back to the
        // JVM default locale when no language is stored.
        StringTable.createInstance(locale != null ? locale : Locale.getDefault());
        colorCombineToolkit = new ColorCombineToolkit();
        colorCombineToolkitObserver = new ColorCombineToolkitObserver(colorCombineToolkit);
        defaultActionEvent = new ActionEvent(this, ActionEvent.ACTION_FIRST, null);

        // Initialize the document factories
        documentFactory = new ColorDocumentFactory();
        viewFactory = new ColorDocumentViewFactory();

        defaultFileType = SupportedFileFormats.DEFAULT_FILE_TYPE;
        nativeFileFormat = SupportedFileFormats.NATIVE_FILE_FORMAT;
        actions = new Actions();
        // These features are registered here so that applicationInit can look them up by name.
        features.add(new DefaultFeature());
        features.add(new ColorChartsFeature());
    }
  
    @Override
    protected void applicationInit() {
        super.applicationInit();
        settings.addPropertyChangeListener(this);
        // The cast assumes the feature registered under this name is the ColorChartsFeature added
        // in the constructor.
        ColorChartsFeature colorChartsFeature = (ColorChartsFeature) getFeature("feature.color_charts");
        colorChartsFeature.setToolkit(colorCombineToolkit);
        // register a Color Combine file format readers and writers with the DocumentIO class
        DocumentIO.registerReader(new CHPReader(), nativeFileFormat);
        DocumentIO.registerWriter(new CHPWriter(), nativeFileFormat);
        DocumentIO.registerReader(new GPLReader(), SupportedFileFormats.GIMP_GPL_FILE_FORMAT);
        DocumentIO.registerWriter(new GPLWriter(), SupportedFileFormats.GIMP_GPL_FILE_FORMAT);
        DocumentIO.registerReader(new TXTReader(), SupportedFileFormats.PAINTNET_TXT_FILE_FORMAT);
        DocumentIO.registerWriter(new TXTWriter(), SupportedFileFormats.PAINTNET_TXT_FILE_FORMAT);
        // Configure the document manager
        documentManager.setDocumentFactory(documentFactory);
        documentManager.setViewFactory(viewFactory);
        documentManager.addDocumentListener(createDocumentManagerListener());
        colorCombineToolkitObserver.setDocumentManager(documentManager);
        // The application reference is published before the actions are created, so action
        // constructors can reach it.
        AbstractApplicationAction.setApplication(this);
        // Create the application actions
        AbstractApplicationAction[] appActions  = createActions();
        for (AbstractApplicationAction action : appActions) {
            actions.put(action.getCommand(), action);
        }
        // Initialise the main window
        mainWindow = createMainWindow();
        mainWindow.addWindowListener(new CWWindowListener());
        // The toolkit gets its view before modelInit, and the view is initialised only after the
        // model.
        colorCombineToolkit.setView(mainWindow);
        // initialize model and view
        colorCombineToolkit.modelInit(settings);
        mainWindow.viewInit(colorCombineToolkit, settings);
        // create charts view, get model's predefined color combine charts
        ColorChartView colorChartView = mainWindow.getColorChartWindow();
        colorChartView.setColorCharts(colorChartsFeature.getColorCharts());
        colorChartView.setColorSetter(new ColorSetter(colorCombineToolkit));
        
        // This is done last because it needs the colour wheel component built by viewInit.
        colorCombineToolkitObserver.setColorWheelController((ColorWheelController)mainWindow.getColorWheelComponent().getController());
    }

    /**
     * Returns OS the Application is running on.
     * @return the OS 
     * @see OS
     */
    public static OS getOS() {
        // Detected once and cached. The match is a case-insensitive prefix test on os.name, so
        // "Windows 10" gives WINDOWS and "Mac OS X" gives MACOS.
        if (os == null) {
            String name = System.getProperty(KEY_OS_NAME);
            if (name.toLowerCase().startsWith(STR_PREFIX_WINDOWS)) {
                os = OS.WINDOWS;
            } else if (name.toLowerCase().startsWith(STR_PREFIX_MACOS)) {
                os = OS.MACOS;
            } else if (name.toLowerCase().startsWith(STR_PREFIX_LINUX)) {
                os = OS.LINUX;
            } else {
                os = OS.OTHER;
            }
        }
        return os;
    }
    
    protected void applicationRun(String[] args) {
        StartupActionBunch startupActions = new StartupActionBunch();
        AbstractColorDocument document = null;
        boolean ignoreCode = false;
        // Permissions for a possible copy-protection reset are granted only when the update
        // assistant feature is present.
        PermissionCollection cpPermissions = CopyProtection.RESET_SECUTITY.newPermissionCollection();
        boolean cpReset = false;
        AbstractFeature updateFeature = getFeature("feature.update_assistant");
        if (updateFeature != null) {
            UpdateAssistant updateAssistant = (UpdateAssistant)updateFeature.getFeaturedObject();
            cpPermissions.add(CopyProtection.RESET_SECUTITY);
            // Hint 1 queues an information message and skips both the copy-protection check and
            // opening command-line files. Hints 2 to 4 request a reset that includes the
            // evaluation-period permission. Hint 5 requests no reset, and any other value changes
            // nothing.
            switch (updateAssistant.getHint()) {
            case 1:
                startupActions.add(new ApplicationInformationAction(MessageFormat.format(
                        StringTable.get(STR_APPDATA_CORRUPTED), getName()),
                        0, true));
                ignoreCode = true;
                break;
            case 2 : 
            case 3 :
            case 4 :
                cpReset = true;
                cpPermissions.add(ProductEvaluationPolicy.RESET_EVALUATION_PERIOD);
                break;
            case 5 :
                cpReset = false;
                break;
            }
        }
        // Reset and check failures are only logged, not fatal. The CPReaction action is queued
        // whenever copy protection is enabled and not skipped.
        if (!ignoreCode && CopyProtection.isEnabled()) {
            CopyProtection copyProtection = CopyProtection.getCopyProtection();
            if (cpReset) {
                try {
                    copyProtection.reset(cpPermissions);
                } catch (GeneralSecurityException ex) {
                    Logger.getLogger(AbstractColorWheelApplication.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            try {
                copyProtection.check();
            } catch (GeneralSecurityException ex) {
                Logger.getLogger(AbstractColorWheelApplication.class.getName()).log(Level.SEVERE, null, ex);
            }
            startupActions.add(new CPReaction());
        }
        // An argument naming a file that does not exist is skipped without notice.
        if (!ignoreCode && args != null) {
            for (int i = 0; i < args.length; i++) {
                File file = new File(args[i]);
                if (file.exists()) {
                    try {
                        AbstractColorDocument opened = documentFactory.createDocument(documentManager.getFileType(file).getFileFormat(file));
                        opened = documentManager.fileOpen(file, opened, false);
                        documentManager.add(opened);
                        document = opened;
                    } catch (Exception ex) {
                        // A file of no supported type or one that fails to read adds no document.
                        Logger.getLogger(AbstractColorWheelApplication.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // if it is not a MDI application we do not want to open more than one file
                if (!documentManager.isMultipleDocumentManager()) {
                    break;
                }
            }
        }
        // If no command-line document was produced, the user starts with a new empty document.
        if (document == null) {
            document = documentManager.fileNew();
            documentManager.add(document);
        }
        documentManager.setSelectedDocument(document);
       
        // The window is shown on the event dispatch thread, and the startup actions run only after
        // it is visible.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                mainWindow.pack();
                mainWindow.setVisible(true);
                startupActions.run();
            }
        });
    }
    
    @Override
    protected void applicationQuit() {
        // The main window is disposed before the superclass finishes quitting.
        mainWindow.dispose();
        super.applicationQuit();
    }
    
    /**
     * With displayAlerts false, this returns true without looking at unsaved documents.
     */
    protected boolean canQuit(boolean displayAlerts) {
        String message = "application.message.save_changed_file";
        if (displayAlerts) {
            List<AbstractColorDocument> documents = documentManager.listDocuments();
            for (AbstractColorDocument d : documents) {

                if (d.isChanged()) {
                    String text = MessageFormat.format(StringTable.get(message), d.getName());
                    // YES saves and moves on to the next document, NO discards the changes, and
                    // CANCEL or closing the dialog aborts the quit.
                    int option = JOptionPane.showConfirmDialog(mainWindow, text, getName(), JOptionPane.YES_NO_CANCEL_OPTION);
                    if (option == JOptionPane.YES_OPTION) {
                        new FileSaveAction(d).actionPerformed(null);
                        // A cancelled Save dialog or a failed write leaves it changed.
                        if (d.isChanged()) return false;
                    } else {
                        if ((option == JOptionPane.CANCEL_OPTION) || (option == JOptionPane.CLOSED_OPTION)) return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Returns intern application name; e.g. used as name for applic intern
     * used files, directories
     * @return the internal application name
     */
    protected abstract String getInternalName();
    public abstract LicensingModel getLicensingModel();
    
    public String getAppDataDir() {
        // For example, a home of "/home/u" and a name of "Palette" give "/home/u/Palette".
        return System.getProperty("user.home") + File.separator + getName();
    }
    
    public abstract int getAppId();
   
    /**
     * Returns the application settings.
     * 
     * @return The application settings.
     */
    public ApplicationSettings getSettings() {
        return settings;
    }
  
    /**
     * Returns a menu item that has an action with a specific command name.
     * 
     * @param commandName The command name of the menu item to be returned.
     * @return The specified menu item, or null if no menu item with the specified
     * commandName could be found.
     */
    public JMenuItem getMenuItem(String commandName) {
        // menuBar is set only by createMainWindow, so this must not be called before the main
        // window exists.
        return findMenuItem(menuBar, commandName);
    }
    
    // private helper method searching the menu tree recursively for an item
    // whose action has the given command name.
    private JMenuItem findMenuItem(MenuElement menu, String commandName) {
        JMenuItem item = null;
        MenuElement[] elements = menu.getSubElements();

        for (MenuElement e : elements) {
            Component c = e.getComponent();
            if (c instanceof JMenuItem) {
                Action a = ((JMenuItem) c).getAction();
                if (a != null) {
                    String command = (String) a.getValue(Action.ACTION_COMMAND_KEY);
                    if (commandName.equalsIgnoreCase(command)) {
                        item = (JMenuItem) c;
                        break;
                    }
                }
            }
            MenuElement[] subElements = e.getSubElements();
            
            if (subElements != null && subElements.length > 0) {
                item = findMenuItem(e, commandName);
                if (item != null) {
                    break;
                }
            }
        }
        return item;
    }
    
    /**
     * Returns the ColorCombineToolkit of this application.
     * @return model
     */
    public ColorCombineToolkit getColorCombineToolkit() {
        return colorCombineToolkit;
    }

    /**
     * Creates the main window. Uses createMenuBar().
     * 
     * @return The main window.
     */
    protected ApplicationMainWindow createMainWindow() {
        ApplicationMainWindow frame = new ApplicationMainWindow();
        frame.setTitle(getTitle());
        // Closing is routed through CWWindowListener to the exit action, so unsaved documents can
        // be handled before the window goes away.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setIconImages(AbstractApplicationIconFactory.getInstance().getApplicationIconImages());
        // This assignment is the only place menuBar is set.
        frame.setJMenuBar(menuBar = createMenuBar());
        frame.getColorChartWindow().setIconImages(AbstractApplicationIconFactory.getInstance().getColorChartIconImages());
        createColorSchemeButtons(frame.getColorSchemeSelectionPanel());
        return frame;
    }
    
    /**
     * Returns the application main window.
     * @return the application main window
     */
    public ApplicationMainWindow getMainWindow() {
        return mainWindow;
    }
    
    /**
     * Returns the title of the application
     * @return the title
     */
    public String getTitle() {
        return getName();
    }
    
    /**
     * Returns the document manager.
     * 
     * @return The document manager.
     */
    public AbstractDocumentManager getDocumentManager() {
        return documentManager;
    }
    
    /**
     * Creates the document manager listener.
     * 
     * @return The document manager listener.
     */
    protected DocumentManagerListener createDocumentManagerListener() {
        return new DefaultDocumentManagerListener(this);
    }
    
    // Makes scheme buttons for the predefined color schemes.
    protected void createColorSchemeButtons(ColorSchemeSelectionPanel panel) {
        List<String> schemeList = colorCombineToolkit.getColorSchemeList();
        SelectColorSchemeAction action;
        ColorScheme colorScheme;
        for(String n : schemeList) {
            // Expects createActions to register one SelectColorSchemeAction per scheme under
            // SelectColorSchemeAction.commandName(n). Otherwise a null action reaches the panel.
            action = (SelectColorSchemeAction)actions.get(SelectColorSchemeAction.commandName(n));
            colorScheme = colorCombineToolkit.getColorScheme(n);
            panel.addColorSchemeButton(action, colorScheme);
        }
    }
    
    /**
     * Makes an array of actions for this application.
     * 
     * @return The action array.
     */
    protected abstract AbstractApplicationAction[] createActions();
    
    /**
     * Returns the Action identified by the name provided.
     * 
     * @param name The name of the action to be returned.
     * @return The action.
     */
    public AbstractApplicationAction getAction(String name) {
        return actions.get(name);
    }
    
    /**
     * Creates the main menu bar.
     * 
     * @return The menu bar.
     */
    protected abstract JMenuBar createMenuBar();
    
    /**
     * Creates a menu item for an Action and an assigned keystrokes.
     * 
     * @param action The action.
     * @param keyStroke The keystroke.
     * @return The ready compiled menu item.
     */
    protected JMenuItem createMenuItem(AbstractApplicationAction action, KeyStroke keyStroke) {
        JMenuItem menuItem = new JMenuItem(action);

        if (action == null) {
            throw new IllegalArgumentException("Action cannot be null.");
        }

        menuItem.setAccelerator(keyStroke);
        return menuItem;
    }
    
    /**
     * Creates a menu item for the provided action.
     * 
     * @param action The action.
     * @return The menu item.
     */
    protected JMenuItem createMenuItem(AbstractApplicationAction action) {
        if (action == null) {
            throw new IllegalArgumentException("Action cannot be null.");
        }

        return new JMenuItem(action);
    }
    
    /**
     * Creates a radio button menu item for the provided action.
     * 
     * @param action The action.
     * @return The radio button menu item.
     */
    protected JRadioButtonMenuItem createRadioButtonMenuItem(AbstractApplicationAction action) {
        if (action == null) {
            throw new IllegalArgumentException("Action cannot be null.");
        }

        return new JRadioButtonMenuItem(action);
    }
    
    /**
     * Creates a radio button menu item for the provided action and a keystroke.
     * 
     * @param action The action.
     * @param keyStroke The keystroke.
     * @return The radio button menu item.
     */
    protected JRadioButtonMenuItem createRadioButtonMenuItem(AbstractApplicationAction action, KeyStroke keyStroke) {
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(action);

        if (action == null) {
            throw new IllegalArgumentException("Action cannot be null.");
        }

        menuItem.setAccelerator(keyStroke);
        return menuItem;
    }
    
    /**
     * Creates a check box menu item for the provided action.
     * 
     * @param action The action to be assigned to the checkbox menu item.
     * @return The check box menu item.
     */
    protected JCheckBoxMenuItem createCheckBoxMenuItem(AbstractApplicationAction action) {
        if (action == null) {
            throw new IllegalArgumentException("Action cannot be null.");
        }

        return new JCheckBoxMenuItem(action);
    }
    
    public void setFunctionality(ProductFunctionality functionality) {
        
    }

    /**
     * Translates the window close button into the exit action, which must have been registered
     * under "action.file.exit".
     */
    private class CWWindowListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            actions.get("action.file.exit").actionPerformed(defaultActionEvent);
        }
    }
}
