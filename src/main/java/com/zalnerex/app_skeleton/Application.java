package com.zalnerex.app_skeleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of an application: holds its features and runs the start and quit sequence.
 * Only one application runs in a process; getInstance returns it.
 */
public abstract class Application {

    private static Application instance = null;

    private final String name;
    /** Top-level features, initialised in the order added. */
    protected List<AbstractFeature> features = new ArrayList<AbstractFeature>();

    protected Application(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract String getVersion();

    /**
     * Returns the feature with the given name, searching child features too, or null.
     */
    public AbstractFeature getFeature(String name) {
        return findFeature(features, -1, name);
    }

    /**
     * Returns the feature with the given id, searching child features too, or null.
     */
    public AbstractFeature getFeature(int id) {
        return findFeature(features, id, null);
    }

    // searches the feature tree depth first by name, or by id when name is null
    private static AbstractFeature findFeature(List<AbstractFeature> list, int id, String name) {
        for (AbstractFeature f : list) {
            if (name != null ? name.equals(f.name) : f.id == id) {
                return f;
            }
            AbstractFeature l_found = findFeature(f.children, id, name);
            if (l_found != null) {
                return l_found;
            }
        }
        return null;
    }

    /**
     * Initialises every feature, each before its children, in the order added.
     */
    protected void applicationInit() {
        initFeatures(features);
    }

    private void initFeatures(List<AbstractFeature> list) {
        for (AbstractFeature f : list) {
            f.featureInit(this);
            initFeatures(f.children);
        }
    }

    protected abstract void applicationRun(String[] args);

    /**
     * Disposes every feature and ends the process.
     */
    protected void applicationQuit() {
        disposeFeatures(features);
        System.exit(0);
    }

    private static void disposeFeatures(List<AbstractFeature> list) {
        for (AbstractFeature f : list) {
            f.featureDispose();
            disposeFeatures(f.children);
        }
    }

    protected boolean canQuit(boolean displayAlerts) {
        return true;
    }

    public static Application getInstance() {
        return instance;
    }

    public static void execute(Application app, String[] args) {
        instance = app;
        app.applicationInit();
        app.applicationRun(args);
    }

    /**
     * Quits the running application unless canQuit refuses.
     */
    public static void exit(boolean displayAlerts) {
        if (instance.canQuit(displayAlerts)) {
            instance.applicationQuit();
        }
    }
}
