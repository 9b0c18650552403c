/*
 * Stand-in for the relocated xUtils 3 entry class (org.jxutils.x) that the SDK loads images with.
 * Only x.image() is called; it needs no x.Ext.init here.
 */
package org.jxutils;

public final class x {

    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static ImageManager image() {
        return IMAGE;
    }
}
