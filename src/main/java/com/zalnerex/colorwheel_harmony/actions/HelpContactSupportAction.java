/*
 * Opens the support address, read from the string table under STR_SUPPORT_URL, through browseURL.
 * A value that is not valid URI syntax is only logged at SEVERE level, and the user sees no
 * message.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HelpContactSupportAction extends AbstractApplicationAction {
    public static final String STR_SUPPORT_URL = "application.url.support";
    
    
    public HelpContactSupportAction() {
        super( getString( "action.help.contact_support"), "action.help.contact_support");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            browseURL( new URI( getString(STR_SUPPORT_URL)));
        } catch (URISyntaxException ex) {
            Logger.getLogger(HelpContactSupportAction.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
