package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer.AbstractColorWheelSkin;
import com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer.ColorWheelColorSkin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.HashMap;

/**
 * Keeps skins by name. The three built-in skins share the stroke passed to the constructor.
 */
public class DefaultColorWheelSkinFactory extends AbstractColorWheelSkinFactory {

    public final static String OFF_WHITE = "colorwheel_skin.off_white";
    public final static String WHITE_MATTE = "colorwheel_skin.white_matte";
    public final static String SMOKED_GLASS = "colorwheel_skin.smoked_glass";
    private final HashMap<String, AbstractColorWheelSkin> skins;
    private final BasicStroke stroke;
    private final Color offWhite;



    /**
     * @param stroke the stroke used by the built-in skins
     * @param offWhite the background color of the off-white skin
     */
    public DefaultColorWheelSkinFactory(BasicStroke stroke, Color offWhite) {
        this.stroke = stroke;
        this.offWhite = offWhite;
        skins = new HashMap<String, AbstractColorWheelSkin>();
        // Each skin's own name is also its map key, so add() can replace a built-in skin.
        skins.put(OFF_WHITE, new ColorWheelColorSkin(OFF_WHITE, this.offWhite, Color.white, Color.black, this.stroke, 1.0f));
        skins.put(WHITE_MATTE, new ColorWheelColorSkin(WHITE_MATTE,  Color.white, Color.white, Color.darkGray, this.stroke, 0.75f));
        skins.put(SMOKED_GLASS, new ColorWheelColorSkin(SMOKED_GLASS, Color.black, Color.black, Color.lightGray, this.stroke, 0.75f));
    }

    /**
     * @return the stroke
     */
    public BasicStroke getDefaultStroke() {
        return stroke;
    }

    /**
     * @param skin the skin to add
     */
    public void add(AbstractColorWheelSkin skin) {
        // A skin whose name is already present replaces the earlier one, built-ins included.
        skins.put(skin.getName(), skin);
    }

    /**
     * @param skinName the skin name
     * @return requested skin
     */
    @Override
    public AbstractColorWheelSkin createSkin(String skinName) {
        // Returns the stored instance, so all callers share it; an unknown name gives null.
        return skins.get(skinName);
    }

    /**
     * @return the white matte skin
     */
    @Override
    public AbstractColorWheelSkin createDefaultSkin() {
        // If WHITE_MATTE was replaced through add(), the replacement is returned.
        return skins.get(WHITE_MATTE);
    }

}
