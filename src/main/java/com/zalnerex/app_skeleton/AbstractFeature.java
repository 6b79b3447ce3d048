package com.zalnerex.app_skeleton;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of an application with an id, a name, child features and an optional featured object.
 * Application initialises a feature before its children and looks features up by id or name.
 */
public abstract class AbstractFeature {

    final int id;
    final String name;
    final List<AbstractFeature> children = new ArrayList<AbstractFeature>();
    private Object featuredObject = null;

    protected AbstractFeature(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected void add(AbstractFeature child) {
        children.add(child);
    }

    protected void setFeaturedObject(Object featuredObject) {
        this.featuredObject = featuredObject;
    }

    public Object getFeaturedObject() {
        return featuredObject;
    }

    protected void featureInit(Application app) {
    }

    protected void featureDispose() {
    }

    public abstract boolean isEnabled();
}
