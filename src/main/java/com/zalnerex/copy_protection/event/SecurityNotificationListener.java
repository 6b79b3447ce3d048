/*
 * Callback interface through which SecurityNotificationEvent objects are delivered.
 */
package com.zalnerex.copy_protection.event;

import java.util.EventListener;

public interface SecurityNotificationListener extends EventListener {

    public void notificationReceived(SecurityNotificationEvent event);
}
