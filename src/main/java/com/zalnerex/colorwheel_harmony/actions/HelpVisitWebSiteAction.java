/*
 * Opens the website address, read from the string table under STR_WEBSITE_URL, through browseURL.
 * A value that is not valid URI syntax is only logged at SEVERE level, and the user sees no
 * message.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HelpVisitWebSiteAction extends AbstractApplicationAction {
    public static final String STR_WEBSITE_URL = "application.url.website";
    
    
    public HelpVisitWebSiteAction() {
        super( getString( "action.help.visit_website"), "action.help.visit_website");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            browseURL( new URI( getString(STR_WEBSITE_URL)));
        } catch (URISyntaxException ex) {
            Logger.getLogger(HelpVisitWebSiteAction.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
