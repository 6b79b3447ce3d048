/*
 * Callback that receives the event fired when a controller approves a color.
 */
package com.zalnerex.color_combine.controller.event;

import java.util.EventListener;

public interface ColorProduceListener
        extends EventListener {
    void colorProduced(ColorProduceEvent event);
}
